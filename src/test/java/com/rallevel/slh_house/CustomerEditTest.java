/*
 * Robolectric tests of creating and editing customers through two-screen forms. The first screen
 * takes the person: name, phone, level, optional mail and head photo. The second takes the need:
 * type, city, region, project, price, size and rooms, and it is the screen that saves. Handing its
 * result back closes the first screen. The region comes from ChooseRegionActivity and each range
 * from a two-handle seek-bar dialog. The stored row shows how handle indexes become numbers; for
 * example, price handles 60 and 120 are stored as 3000000 and 6000000.
 */
package com.rallevel.slh_house;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rallevel.slh_house.activity.ChooseRegionActivity;
import com.rallevel.slh_house.activity.CreateCustomer2Activity;
import com.rallevel.slh_house.activity.CreateCustomerActivity;
import com.rallevel.slh_house.activity.CustomerDetailsActivity;
import com.rallevel.slh_house.activity.EditCustomer2Activity;
import com.rallevel.slh_house.activity.EditCustomerActivity;
import com.rallevel.slh_house.activity.PassengerActivity;
import com.rallevel.slh_house.utils.photo.PhotoUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new customer in two steps (head photo, region picker) and editing one. */
public class CustomerEditTest extends CustomerTestBase {

    /**
     * Sets an InputView's content directly, the same value the form reads, without typing into an
     * EditText.
     */
    static void type(Activity a, int id, String text) {
        ((InputView) a.findViewById(id)).setContent(text);
    }

    /**
     * Reads a ChooseView's text field. A separate helper is needed because InputView and
     * ChooseView are different types.
     */
    static String content(Activity a, int id) {
        return ((ChooseView) a.findViewById(id)).tvContent.getText().toString();
    }

    /** Moves the range dialog's handles to the given indexes (from the dialog's minimum) and confirms. */
    protected void range(int left, int right) {
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_max)).setProgress(right);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_min)).setProgress(left);
        // Confirming reads both handles. The indexes are steps from the dialog's minimum, so 60 to
        // 120 on the price dialog is 3000000 to 6000000, 50000 per step.
        dialogClick(R.id.tv_confirm);
    }

    /** Taps item i of a grid of the region picker, through its adapter's own view. */
    static void tapRegion(Activity a, int grid, int i) {
        // The item is built with the adapter's getView and its tv_region view clicked, so the grid
        // never needs to be laid out.
        GridView g = (GridView) a.findViewById(grid);
        g.getAdapter().getView(i, null, g).findViewById(R.id.tv_region).performClick();
    }

    /** 福田区 香蜜湖 through ChooseRegionActivity, handed back as the app's result. */
    protected void chooseRegion(Activity form) {
        click(form.findViewById(R.id.choose_area));
        ChooseRegionActivity region = follow(ChooseRegionActivity.class);
        // Both grids fill from requests, so each tap waits for its grid's count: three counties,
        // then two regions of the first county.
        waitFor("counties", () -> ((GridView) region.findViewById(R.id.gv_region)).getAdapter().getCount() == 3);
        tapRegion(region, R.id.gv_region, 0);
        waitFor("regions", () -> ((GridView) region.findViewById(R.id.gv_region_child)).getAdapter().getCount() == 2);
        tapRegion(region, R.id.gv_region_child, 1);
        click(region.findViewById(R.id.btn_ok));
        // The picker's result is handed to the form by hand, the same way the app's own result
        // would arrive.
        answer(form, ChooseRegionActivity.class, shadowOf(region).getResultIntent());
    }

    @Test
    public void aNewCustomerIsSavedInTwoStepsAndListed() throws Exception {
        PassengerActivity p = openPassenger();
        // The agent's customer page starts with three rows and is kept to watch the new customer
        // appear.
        UltimateRecyclerView mine = page(p, R.id.customer_viewpager, 0, 3);
        // The add button belongs to the customer tab fragment's view, not to the activity's own
        // layout.
        click(p.getSupportFragmentManager().findFragmentById(R.id.frag_tab_customer).getView().findViewById(R.id.tv_menu));
        CreateCustomerActivity first = follow(CreateCustomerActivity.class);

        click(first.findViewById(R.id.iv_head));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File photo = new File(app.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(first, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(photo)));
        // The latest dialog is the upload progress. Once it closes the upload has ended, and
        // settle lets its answer land.
        android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor("head upload", () -> !uploading.isShowing());
        settle();

        type(first, R.id.input_name, "周先生");
        type(first, R.id.input_phone, "13900000009");
        click(first.findViewById(R.id.choose_level));
        // Level 0 is stored as grade "A".
        pick(0);
        click(first.findViewById(R.id.btn_next));
        CreateCustomer2Activity second = follow(CreateCustomer2Activity.class);
        click(second.findViewById(R.id.choose_needs_type));
        // Need index 1 is stored as status "02" and asks for a sale price. The next test's index 0
        // asks for a rent price instead.
        pick(1);
        click(second.findViewById(R.id.choose_city));
        pick(0);
        chooseRegion(second);
        assertEquals("福田区 香蜜湖", content(second, R.id.choose_area));
        // Lets requests started by the region answer finish before the project chooser opens.
        settle();
        click(second.findViewById(R.id.choose_build));
        pick(0);
        // The project chooser needs a pick and then a confirm.
        dialogClick(R.id.tv_confirm);
        assertEquals("香蜜湖一号", content(second, R.id.choose_build));
        click(second.findViewById(R.id.choose_sale_price));
        range(60, 120);
        click(second.findViewById(R.id.choose_size));
        // Size handles 8 to 12 give areaFloor 80, ten per step.
        range(8, 12);
        click(second.findViewById(R.id.choose_room));
        // Room handles 1 to 2 give roomUpper 3, one more than the index.
        range(1, 2);
        click(second.findViewById(R.id.btn_save));
        // The second screen finishes only when the save succeeds, which ends the wait.
        waitFor("saved", () -> second.isFinishing());
        assertEquals("新增成功", toast());

        JSONObject c = server.store.find("customers", "name", "周先生");
        assertEquals("02", c.getString("status"));
        assertEquals("A", c.getString("grade"));
        assertEquals("3000000", c.getString("priceFloor"));
        assertEquals("6000000", c.getString("priceUpper"));
        assertEquals("80", c.getString("areaFloor"));
        assertEquals("3", c.getString("roomUpper"));
        assertEquals("香蜜湖", c.getJSONArray("regionList").getJSONObject(0).getString("regionName"));
        assertEquals("B5001", c.getJSONArray("projectList").getJSONObject(0).getString("projectCode"));
        // The head URL's path must name a file the server received, which ties the upload to the
        // saved customer.
        assertTrue(server.files.containsKey(Uri.parse(c.getString("headUrl")).getPath()));
        // The list grows to four rows, with the new customer as row 1.
        waitFor("listed", () -> count(mine) == 4);
        assertEquals("周先生", text(row(mine, 1), "name"));
        // Passing the second screen's result to the first closes the first as well.
        answer(first, CreateCustomer2Activity.class, shadowOf(second).getResultIntent());
        assertTrue(first.isFinishing());
    }

    @Test
    public void missingFieldsAndABadPhoneAreRefused() {
        PassengerActivity p = openPassenger();
        click(p.getSupportFragmentManager().findFragmentById(R.id.frag_tab_customer).getView().findViewById(R.id.tv_menu));
        CreateCustomerActivity first = follow(CreateCustomerActivity.class);
        // The first screen checks name, then that a phone is present, then the mail format. It
        // does not refuse 12345, so the form passes to the second screen.
        click(first.findViewById(R.id.btn_next));
        assertEquals("请填写真实姓名", toast());
        type(first, R.id.input_name, "周先生");
        click(first.findViewById(R.id.btn_next));
        assertEquals("请输入手机号码", toast());
        type(first, R.id.input_phone, "12345");
        type(first, R.id.input_mail, "zhou@");
        click(first.findViewById(R.id.btn_next));
        assertEquals("请输入正确的邮箱", toast());
        // An empty mail is accepted.
        type(first, R.id.input_mail, "");
        click(first.findViewById(R.id.btn_next));

        CreateCustomer2Activity second = follow(CreateCustomer2Activity.class);
        settle();
        click(second.findViewById(R.id.btn_save));
        // The second screen checks the need type first. With need index 0 it then asks for a rent
        // price.
        assertEquals("请选择需求类型", toast());
        click(second.findViewById(R.id.choose_needs_type));
        pick(0);
        click(second.findViewById(R.id.choose_city));
        pick(0);
        chooseRegion(second);
        click(second.findViewById(R.id.btn_save));
        assertEquals("请选择租赁意向价", toast());
        click(second.findViewById(R.id.choose_rent_price));
        range(30, 50);
        // Rent handles 30 to 50 read as 3000 to 5000 per month, 100 per step.
        assertEquals("3000-5000元/月", content(second, R.id.choose_rent_price));
        click(second.findViewById(R.id.choose_size));
        range(5, 9);
        click(second.findViewById(R.id.choose_room));
        range(0, 1);
        click(second.findViewById(R.id.btn_save));
        // The short phone that passed the first screen is refused only on this save. No customer
        // is stored and the second screen stays open.
        waitFor("refusal", () -> "请输入正确的手机号码".equals(toast()));
        assertEquals(null, server.store.find("customers", "name", "周先生"));
        assertTrue(!second.isFinishing());
    }

    @Test
    public void anEditedCustomerShowsTheChangeInItsDetail() {
        PassengerActivity p = openPassenger();
        UltimateRecyclerView mine = page(p, R.id.customer_viewpager, 0, 3);
        // The edit must keep this reassignment, so personId is still "1002" after the save.
        customer("C1001").fluentPut("personId", "1002").fluentPut("personName", "李四"); // another agent's now
        click(row(mine, 2).findViewById(R.id.ll_edit));
        EditCustomerActivity first = follow(EditCustomerActivity.class);
        // The form loads the customer first. Waiting for the name keeps the typed change from
        // being overwritten by that load.
        waitFor("detail", () -> "王先生".equals(((InputView) first.findViewById(R.id.input_name)).getContent()));
        assertEquals("A级", content(first, R.id.choose_level));
        type(first, R.id.input_weixin, "wang88");
        click(first.findViewById(R.id.btn_next));
        EditCustomer2Activity second = follow(EditCustomer2Activity.class);
        // The second screen opens filled with the stored region and sale price.
        assertEquals("福田区 香蜜湖", content(second, R.id.choose_area));
        assertEquals("300-600万元", content(second, R.id.choose_sale_price));
        settle();
        click(second.findViewById(R.id.choose_room));
        // Room handles 2 to 3 show on the detail as 3~4 rooms, one more than each index.
        range(2, 3);
        click(second.findViewById(R.id.btn_save));
        waitFor("saved", second::isFinishing);
        assertEquals("编辑成功", toast());
        assertEquals("1002", customer("C1001").getString("personId"));
        // With a null result the first screen still closes.
        answer(first, EditCustomer2Activity.class, null);
        assertTrue(first.isFinishing());

        // A fresh detail screen opened with the id extra shows what the store now holds for the
        // customer.
        CustomerDetailsActivity detail = open(CustomerDetailsActivity.class, new Intent().putExtra("id", "C1001"));
        waitFor("detail", () -> "3~4室".equals(text(detail, R.id.tv_hope_room)));
        assertEquals("wang88", text(detail.findViewById(R.id.ll_detail), "weiXin"));
        assertEquals("香蜜湖一号", text(detail.findViewById(R.id.ll_detail), "projectNameStr"));
    }
}
