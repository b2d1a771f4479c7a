/*
 * Drives a house's detail screen under Robolectric through its key list, key check, sole-agency
 * entrust and photo screens, and checks both what the screens show and what the test server's
 * store and received files hold. The helpers stand in for the user: photo writes a real JPEG,
 * pickPhoto feeds it to a grid cell through the gallery pick, shown tells when the upload has
 * landed, and pickPerson and pickDate fill the chooser fields. Each sub-screen is followed after a
 * click, and its result is handed back by hand with receiveResult, because Robolectric does not
 * return activity results on its own.
 */
package com.rallevel.slh_house;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.activity.AddEntrustInfoActivity;
import com.rallevel.slh_house.activity.AddKeyInfoActivity;
import com.rallevel.slh_house.activity.CreateHouseImageEdit2Activity;
import com.rallevel.slh_house.activity.EditImageActivity;
import com.rallevel.slh_house.activity.HouseEntrustInfoActivity;
import com.rallevel.slh_house.activity.HouseImageBrowseActivity;
import com.rallevel.slh_house.activity.HouseImageEditActivity;
import com.rallevel.slh_house.activity.HouseKeyCheckActivity;
import com.rallevel.slh_house.activity.HouseKeyListActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyTaskActivity2;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.activity.SearchWitherActivity;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A house's keys, its sole-agency entrust and its photos, with photos uploaded. */
public class HouseMediaTest extends HouseTestBase {

    /** A small photo on the device, as a gallery would hand it back. */
    Uri photo(String name) throws IOException {
        // The file goes in the app's cache dir so the Uri points at a real, readable file; the
        // name keeps photos apart within one test.
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 40×30 bitmap compressed as JPEG at quality 90 is a tiny but valid image for the
            // upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    /** Taps a photo grid cell, picks "从相册选择" and hands back the photo the gallery returns. */
    void pickPhoto(Activity a, int grid, int cell, Uri photo) {
        AdapterView<?> gv = (AdapterView<?>) a.findViewById(grid);
        // Clicks position cell with no view and id 0, which runs the grid's item listener and
        // shows the source dialog.
        gv.performItemClick(null, cell, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick;
        // Skips intents that name a component, since those are explicit screens, until the
        // implicit one, the gallery pick, comes up; the loop relies on such a pick having been
        // started.
        do pick = shadowOf(a).getNextStartedActivityForResult().intent;
        while (pick.getComponent() != null);
        // The Uri goes in as both data and ClipData, so the screen finds it whether it reads one
        // pick or several.
        Intent result = new Intent().setData(photo);
        result.setClipData(ClipData.newRawUri("photo", photo));
        // RESULT_OK with the photo reaches the screen's onActivityResult, which starts the upload
        // that shown then waits for.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
    }

    /** True once the grid's cell shows an uploaded photo. */
    static boolean shown(Activity a, int grid, int cell) {
        AdapterView<?> gv = (AdapterView<?>) a.findViewById(grid);
        // Builds a fresh view for the cell from the adapter, with no convertView, and reads
        // rl_image, which is visible only once that slot holds an uploaded photo.
        return gv.getAdapter().getView(cell, null, gv).findViewById(R.id.rl_image).getVisibility() == android.view.View.VISIBLE;
    }

    /** Picks the first person of SearchWitherActivity and hands the choice back to a. */
    void pickPerson(Activity a, int chooser) {
        click(a.findViewById(chooser));
        SearchWitherActivity wither = follow(SearchWitherActivity.class);
        // The people list loads asynchronously, so the wait has to come before row 0 is read.
        waitFor("people", () -> rows(wither) > 0);
        click(row(wither, 0).findViewById(R.id.ll_item));
        click(wither.findViewById(R.id.btn_save));
        // The chooser's save sets its result intent, and passing it back fills the chooser field
        // on a.
        shadowOf(a).receiveResult(wither.getIntent(), Activity.RESULT_OK, shadowOf(wither).getResultIntent());
    }

    void pickDate(Activity a, int chooser) {
        click(a.findViewById(chooser));
        // Confirms whatever date the dialog already shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select));
    }

    @Test
    public void keysListAndANewKeyWithItsPhoto() throws IOException {
        NewHouseDetialsActivity d = detail("H1", "01");
        assertEquals("去查看", content(d, R.id.cv_key_person));
        click(d.findViewById(R.id.cv_key_person));
        HouseKeyListActivity keys = follow(HouseKeyListActivity.class);
        // The H1 fixture has two keys; row 1 is under review, so its edit is refused with a toast.
        assertEquals(2, rows(keys));
        click(row(keys, 1).findViewById(R.id.ll_edit));
        assertEquals("审核中,无法操作", toast());

        click(keys.findViewById(R.id.tv_menu));
        AddKeyInfoActivity add = follow(AddKeyInfoActivity.class);
        // Saving with an empty key number is refused before the other fields are checked.
        click(add.findViewById(R.id.btn_save));
        assertEquals("请输入钥匙编号", toast());
        ((InputView) add.findViewById(R.id.input_key)).getEditText().setText("YS0009");
        pickDate(add, R.id.choose_time);
        pickPerson(add, R.id.choose_name);
        pickPhoto(add, R.id.gv_image, 0, photo("key.jpg"));
        waitFor("photo uploaded", () -> shown(add, R.id.gv_image, 0));
        click(add.findViewById(R.id.btn_save));
        // Saving uploads the record and finishes the screen; the result is then passed to the list
        // by hand, which makes it reload from two rows to three.
        waitFor("saved", add::isFinishing);
        shadowOf(keys).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(3, rows(keys));
        JSONObject key = server.store.find("houseKeys", "serialno", "YS0009");
        // The saved keyCertPic is a URL whose path has to be a file the server received, which
        // ties the record to the photo that was uploaded.
        assertTrue(server.files.containsKey(Uri.parse(key.getString("keyCertPic")).getPath()));
        assertEquals("H1", key.getString("houseEtId"));

        // the new key waits for review: it can't be edited, and its check is in the reviewers' list
        click(d.findViewById(R.id.cv_key_person));
        // A fresh list opened from the detail, in which the new key is the third row, index 2.
        HouseKeyListActivity again = follow(HouseKeyListActivity.class);
        click(row(again, 2).findViewById(R.id.ll_edit));
        assertEquals("审核中,无法操作", toast());
        MainActivity reviewer = startLoggedIn("lisi");
        ((AdapterView<?>) reviewer.findViewById(R.id.gv_home_icon)).performItemClick(null, 7, 7);
        MyTaskActivity2 tasks = follow(MyTaskActivity2.class);
        RecyclerView checks = TaskTest.list(this, tasks.getSupportFragmentManager().findFragmentById(R.id.frag_my_check).getView(), 5);
        TaskTest.tap(this, checks, 0, R.id.tv_finish_task); // the newest
        HouseKeyCheckActivity check = follow(HouseKeyCheckActivity.class);
        // Waits until the check screen has loaded this key's data.
        waitFor("key check", () -> "YS0009".equals(((ChooseView) check.findViewById(R.id.choose_key)).getContent()));
        ((EditText) check.findViewById(R.id.et_check_suggest)).setText("钥匙已收");
        click(check.findViewById(R.id.btn_agree));
        // key is the object found in the store earlier, so the wait relies on the store updating
        // that same object when the reviewer agrees.
        waitFor("decided", () -> "Y".equals(key.getString("checkStatus")));
    }

    @Test
    public void keyAndPhotoRightsFollowTheHousesMaintainer() {
        // Going by the test's name, H3 is a house whose maintainer is someone else, so the user
        // can open its key list but cannot act on it.
        NewHouseDetialsActivity d = detail("H3", "01");
        // a house both for sale and to let shows both prices
        assertEquals("售价：1200万", ((TextView) d.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("租价：18000元/月", ((TextView) d.findViewById(R.id.tv_month_price)).getText().toString());
        // The same permission toast refuses the photo chooser, the key edit and the key delete.
        click(d.findViewById(R.id.cv_prosp_person));
        assertEquals("您没有操作权限", toast());
        click(d.findViewById(R.id.cv_key_person));
        HouseKeyListActivity keys = follow(HouseKeyListActivity.class);
        click(row(keys, 0).findViewById(R.id.ll_edit));
        assertEquals("您没有操作权限", toast());
        click(row(keys, 0).findViewById(R.id.ll_delete));
        assertEquals("您没有操作权限", toast());
    }

    @Test
    public void aNewEntrustWithItsPhotosShowsInTheDetail() throws IOException {
        NewHouseDetialsActivity d = detail("H2", "01");
        // H2 has no entrust yet, so its chooser offers to add one.
        assertEquals("去添加", content(d, R.id.cv_sole_person));
        click(d.findViewById(R.id.cv_sole_person));
        AddEntrustInfoActivity add = follow(AddEntrustInfoActivity.class);
        pickDate(add, R.id.choose_date);
        ((InputView) add.findViewById(R.id.input_money)).getEditText().setText("30000");
        pickPerson(add, R.id.choose_name);
        click(add.findViewById(R.id.btn_save));
        // The remaining fields are filled, so the save is refused only for the missing entrust
        // photo.
        assertEquals("请上传委托凭证图片", toast());
        // each upload ends before the next pick, as its progress dialog makes the user wait
        pickPhoto(add, R.id.gv_entrust_image, 0, photo("entrust.jpg"));
        waitFor("photo uploaded", () -> shown(add, R.id.gv_entrust_image, 0));
        // The grids take the entrust certificate, then a house photo, then an ID photo, each
        // waited on before the next pick.
        pickPhoto(add, R.id.gv_house_image, 0, photo("house.jpg"));
        waitFor("photo uploaded", () -> shown(add, R.id.gv_house_image, 0));
        pickPhoto(add, R.id.gv_ID_image, 0, photo("id.jpg"));
        waitFor("photo uploaded", () -> shown(add, R.id.gv_ID_image, 0));
        click(add.findViewById(R.id.btn_save));
        waitFor("saved", add::isFinishing);
        // Once the add screen finishes, the detail reloads and the chooser shows the person picked
        // instead of the add prompt.
        waitFor("detail refreshed", () -> "张三".equals(content(d, R.id.cv_sole_person)));
        assertEquals("1", server.store.find("houses", "id", "H2").getString("isSoleAgency"));
        JSONObject entrust = server.store.find("entrusts", "houseEtId", "H2");
        assertTrue(server.files.containsKey(Uri.parse(entrust.getString("angencyCertPic")).getPath()));
        // The check is found through its businessId, which is the new entrust's id.
        assertEquals("I", server.store.find("checks", "businessId", entrust.getString("id")).getString("checkstatus")); // in review

        click(d.findViewById(R.id.cv_sole_person));
        HouseEntrustInfoActivity info = follow(HouseEntrustInfoActivity.class);
        assertEquals("30000", ((InputView) info.findViewById(R.id.input_money)).getContent());
        // Exactly one house photo was uploaded, so the info screen's grid holds one.
        assertEquals(1, ((AdapterView<?>) info.findViewById(R.id.gv_house_image)).getAdapter().getCount());
        click(info.findViewById(R.id.tv_menu));
        // While the check is under review, the menu's action is refused.
        assertEquals("审核中,无法操作", toast());
    }

    @Test
    public void browsingAndEditingThePhotos() {
        NewHouseDetialsActivity d = detail("H1", "01");
        ViewPager pager = (ViewPager) d.findViewById(R.id.vp_house_img);
        // The pager's adapter is set once the detail's photos load; the H1 fixture has two.
        waitFor("photos", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // An unlaid pager has no child views, so it is measured and laid out at 1080×810 before
        // its first page is clicked.
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 810);
        click(pager.getChildAt(0));
        HouseImageBrowseActivity browse = follow(HouseImageBrowseActivity.class);
        assertEquals("客厅", ((TextView) browse.findViewById(R.id.tv_title)).getText().toString());
        click(browse.findViewById(R.id.tv_edit));
        HouseImageEditActivity edit = follow(HouseImageEditActivity.class);
        AdapterView<?> tags = (AdapterView<?>) edit.findViewById(R.id.gv_tag);
        // Tag position 2 gives the picName checked below for photo P6001.
        tags.performItemClick(null, 2, 0);
        click(edit.findViewById(R.id.btn_save));
        waitFor("saved", edit::isFinishing);
        assertEquals("卧室", server.store.find("houseImages", "id", "P6001").getString("picName"));
        shadowOf(browse).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        // Getting RESULT_OK back from the edit screen makes the browse screen finish itself.
        assertTrue(browse.isFinishing());
    }

    @Test
    public void newPhotosAreTaggedUploadedAndSaved() throws IOException {
        NewHouseDetialsActivity d = detail("H1", "01");
        click(d.findViewById(R.id.cv_prosp_person));
        EditImageActivity images = follow(EditImageActivity.class);
        // The grid holds H1's two photos and then the add cell, so cell 2 is the add cell.
        pickPhoto(images, R.id.gv_image, 2, photo("room.jpg"));
        // The pick starts the tagging screen with an explicit intent; building it through a
        // controller lets the test take it through its lifecycle later.
        ActivityController<CreateHouseImageEdit2Activity> tagging = Robolectric.buildActivity(CreateHouseImageEdit2Activity.class,
                shadowOf(images).getNextStartedActivity()).setup();
        CreateHouseImageEdit2Activity tag = tagging.get();
        ((AdapterView<?>) tag.findViewById(R.id.gv_tag)).performItemClick(null, 3, 0);
        click(tag.findViewById(R.id.btn_save));
        waitFor("uploaded", tag::isFinishing);
        // The result is read before the screen is destroyed.
        Intent result = shadowOf(tag).getResultIntent();
        // Android destroys a finished screen once the one below shows; the save it sent still lands
        tagging.pause().stop().destroy();
        shadowOf(images).receiveResult(tag.getIntent(), Activity.RESULT_OK, result);
        // 4 is the two existing photos, the new one, and the add cell.
        assertEquals(4, ((AdapterView<?>) images.findViewById(R.id.gv_image)).getAdapter().getCount());
        ViewPager pager = (ViewPager) d.findViewById(R.id.vp_house_img);
        // The detail's pager goes from two photos to three once the save lands.
        waitFor("detail shows the new photo", () -> pager.getAdapter().getCount() == 3);
        List<JSONObject> saved = server.store.rows("houseImages", r -> "厨房".equals(r.getString("picName")));
        // The saved picPath is a full URL on the test server, not a local file path.
        assertTrue(saved.get(0).getString("picPath").startsWith(server.url()));
    }
}
