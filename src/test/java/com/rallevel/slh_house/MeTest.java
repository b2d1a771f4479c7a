/*
 * Drives the signed-in app's me tab and the screens it opens through Robolectric, and checks
 * results both on screen and in the server's store. Most tests start from meTab, which starts the
 * logged-in main activity, switches to the third tab and waits for the department line, so later
 * steps act on a filled-in user centre. meTab also keeps the activity in main for tests that
 * deliver activity results. The started helper empties the queue of started activities, so each
 * click's intent can be checked alone. The version tests add a newer record through newerVersion
 * before any screen asks for versions.
 */
package com.rallevel.slh_house;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rallevel.slh_house.activity.ApartmentActivity;
import com.rallevel.slh_house.activity.LoginActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyApartmentActivity;
import com.rallevel.slh_house.activity.MyCustomerActivity;
import com.rallevel.slh_house.activity.MyFollowActivity;
import com.rallevel.slh_house.activity.MyHouseActivity;
import com.rallevel.slh_house.activity.MyMessageCenterActivity;
import com.rallevel.slh_house.activity.MyNicknameActivity;
import com.rallevel.slh_house.activity.MyQcodeActivity;
import com.rallevel.slh_house.activity.MySeeActivity;
import com.rallevel.slh_house.activity.MyTaskActivity2;
import com.rallevel.slh_house.activity.VersionInfoActivity;
import com.rallevel.slh_house.activity.VersionInfoDetailActivity;
import com.rallevel.slh_house.activity.VersionListActivity;
import com.rallevel.slh_house.activity.WorkStatisticsActivity;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.fragment.ApartmentFragment;
import com.rallevel.slh_house.fragment.TabMeFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and head photo, my QR code, versions and the update, nickname, city. */
public class MeTest extends AppTestBase {

    /**
     * Set by meTab. It is null until meTab runs, and headPhotoIsPickedUploadedAndSaved reads it to
     * find the pick intent and deliver the photo result.
     */
    private MainActivity main;

    /** The me tab of a freshly started app, once its user data shows. */
    private View meTab() {
        main = startLoggedIn();
        // Index 2 of the tab bar's children is the third tab, the one whose TabMeFragment is
        // looked up next.
        click(((ViewGroup) main.findViewById(R.id.tabbar_container)).getChildAt(2));
        View me = fragment(main, TabMeFragment.class);
        // Waiting for the department line keeps every caller's checks from running against the
        // user centre before its data arrives.
        waitFor("user centre", () -> text(me, R.id.tv_dept).equals("置业顾问  福田一部"));
        return me;
    }

    /**
     * Returns the root view of the first fragment in the support fragment manager that is an
     * instance of cls, so a subclass also matches. If none matches, the test fails with the
     * class's simple name as the message.
     */
    private static View fragment(android.support.v4.app.FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * The cast is unchecked: an id whose view is not a TextView throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pops every started-activity intent that Robolectric recorded and returns the last one, or
     * null when nothing was started. Because the call empties the queue, the row loop calls it
     * once before each click to discard older intents.
     */
    private Intent started() {
        Intent i, last = null;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) last = i;
        return last;
    }

    /**
     * Clicks the positive button of the latest framework AlertDialog. A support-library dialog
     * fails the cast, and with no dialog at all getButton throws NullPointerException.
     */
    private void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Adds an android version record, versionCode 14 and name 3.3.0, to the server's versions
     * table. Tests call it before opening any screen, so the first version query already finds the
     * newer release.
     */
    private void newerVersion() {
        server.store.table("versions").add(new JSONObject().fluentPut("deviceType", "android").fluentPut("versionCode", 14)
                .fluentPut("versionName", "3.3.0").fluentPut("content", "1.新增消息中心").fluentPut("createDateStr", "2024-06-01").fluentPut("isForce", "N"));
    }

    @Test
    public void meTabShowsTheUserAndOpensEachRow() {
        View me = meTab();
        // The full name label is found by its tag, not by an id.
        assertEquals("张三", ((TextView) me.findViewWithTag("fullName")).getText().toString());
        // The nickname line becomes visible after the department line, so the test waits for it
        // before reading its text.
        waitFor("nickname", () -> me.findViewById(R.id.tv_me_nickname).getVisibility() == View.VISIBLE);
        assertEquals("昵称：安安", text(me, R.id.tv_me_nickname));
        // rows and screens are parallel arrays: rows[i] must open screens[i], so an entry added to
        // one needs a matching entry at the same index in the other.
        int[] rows = {R.id.ll_my_house, R.id.ll_my_customer, R.id.ll_my_apartment, R.id.tv_follow, R.id.tv_see, R.id.tv_task,
                R.id.tv_work_statistics, R.id.tv_message, R.id.tv_my_qcode, R.id.tv_version_info, R.id.tv_me_nickname};
        Class<?>[] screens = {MyHouseActivity.class, MyCustomerActivity.class, MyApartmentActivity.class, MyFollowActivity.class,
                MySeeActivity.class, MyTaskActivity2.class, WorkStatisticsActivity.class, MyMessageCenterActivity.class,
                MyQcodeActivity.class, VersionInfoActivity.class, MyNicknameActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // settle followed by started clears any activity the previous click started, so the
            // intent read after this click belongs to it alone.
            settle();
            started();
            click(me.findViewById(rows[i]));
            Intent opened = started();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Besides opening the screen, the QR row passes the signed-in agent's number A1001
            // under the extra magagerNo.
            if (screens[i] == MyQcodeActivity.class) assertEquals("A1001", opened.getStringExtra("magagerNo"));
        }
    }

    @Test
    public void headPhotoIsPickedUploadedAndSaved() throws Exception {
        View me = meTab();
        click(me.findViewById(R.id.iv_me_head));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        // Builds the row view for item 1 of the head-photo choices and clicks it with position and
        // id both set to 1.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1); // 从相册选择
        settle();
        // The gallery pick is started for a result, so it is read from the activity's result queue
        // and not from the application's list of started activities.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "picked.jpg");
        // Writes a real 600 by 800 JPEG, so the app's image handling and upload have actual bytes
        // to work on.
        ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Delivers the pick result as if the gallery had returned this file's URI, which starts
        // the upload.
        shadowOf(main).receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject user = server.store.find("users", "userId", "1001");
        // The same record object is polled, so the test relies on the server updating the stored
        // user in place.
        waitFor("head saved", () -> user.getString("headUrl") != null);
        waitFor("toast", () -> "修改成功".equals(toast()));
        String url = user.getString("headUrl");
        // The saved URL must point at the test server, and its path must name a non-empty file
        // among the server's stored uploads.
        assertTrue(url, url.startsWith(server.url()));
        assertTrue(server.files.get(Uri.parse(url).getPath()).length > 0);
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheLogin() {
        View me = meTab();
        // The token is read before logging out, because the server lookup at the end needs it
        // after App.user is cleared.
        String token = App.user.getToken();
        click(me.findViewById(R.id.tv_menu));
        confirm();
        // follow must find a started LoginActivity; after that the app user, the saved password
        // and the server session must all be gone.
        assertTrue(follow(LoginActivity.class) != null);
        assertNull(App.user);
        assertFalse(app.getSharedPreferences("login", 0).contains("password"));
        assertNull(server.store.userByToken(token));
    }

    @Test
    public void myQrCodeShowsTheInvitationLinkAndSharesIt() throws Exception {
        click(meTab().findViewById(R.id.tv_my_qcode));
        MyQcodeActivity qcode = follow(MyQcodeActivity.class);
        ImageView image = (ImageView) qcode.findViewById(R.id.iv_my_qcode);
        waitFor("QR code", () -> image.getVisibility() == View.VISIBLE);
        // The link is decoded from the saved image file, not from the ImageView, so the test
        // checks what scanning the saved picture would give.
        assertEquals(Urls.share_regist + "?EmployeeNum=A1001", decode(qcode));
        // Fetches the decoded link and reads the whole page: the \A delimiter matches only at the
        // start of input, so next returns everything.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(decode(qcode)).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("张三（福田一部）邀请您注册"));
        }

        click(qcode.findViewById(R.id.tv_menu));
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks position 3 of the share platform list with a null view; ShareAction.lastContent
        // then holds the text that was handed to the share call.
        platforms.performItemClick(null, 3, 3); // 短信
        assertEquals("张三邀请您一同成为示例合伙人哦~" + Urls.share_regist + "?EmployeeNum=A1001【示例地产】", ShareAction.lastContent.mText);
    }

    /** Reads the QR code the screen saved. */
    private static String decode(MyQcodeActivity qcode) throws Exception {
        // Uses the external files directory when storage is mounted and that directory exists, and
        // the internal one otherwise. If no matching file is found there, indexing the listing
        // with [0] throws.
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File dir = mounted && qcode.getExternalFilesDir(null) != null ? qcode.getExternalFilesDir(null) : qcode.getFilesDir();
        // Takes the first file whose name starts with wu_partner_. Listing order is not fixed, so
        // with several such files the pick would be arbitrary.
        BufferedImage image = ImageIO.read(dir.listFiles((d, name) -> name.startsWith("wu_partner_"))[0]);
        // Reads every pixel, row by row, as packed ARGB ints, using a scan width equal to the
        // image width, which is the layout RGBLuminanceSource takes.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // read as the clean, upright code it is: with the default hints some codes fail to decode
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void versionInfoFindsTheUpdateAndDownloadsIt() throws Exception {
        newerVersion();
        // Marking storage as mounted gives the download a place under getExternalStorageDirectory,
        // where the apk file is checked at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(meTab().findViewById(R.id.tv_version_info));
        VersionInfoActivity info = follow(VersionInfoActivity.class);
        // The running version shows as V3.2.0, older than the 3.3.0 record that newerVersion
        // added.
        assertEquals("V3.2.0", text(info.getWindow().getDecorView(), R.id.tv_current_version));
        waitFor("new version", () -> info.findViewById(R.id.tv_new).getVisibility() == View.VISIBLE);
        assertEquals("发现新版本", text(info.getWindow().getDecorView(), R.id.tv_new_content));

        // the package the stand-in serves is taken as one signed like the running app
        File apk = new File(Environment.getExternalStorageDirectory(), "download/" + app.getString(R.string.app_name));
        Signature sign = new Signature("0102");
        // The installed package and the archive at the download path get the same Signature
        // object, so a comparison of their signatures matches.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{sign};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{sign};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        click(info.findViewById(R.id.rl_update));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本3.3.0", shadowOf(prompt).getTitle().toString());
        confirm(); // 立即更新
        // The install shows up as an ACTION_VIEW intent after the download, possibly among other
        // started activities, so waitForInstall scans for it instead of taking the last one.
        Intent install = waitForInstall();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must hold exactly these UTF-8 bytes, compared byte for byte.
        assertArrayEquals("slh_house 3.3.0".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
    }

    /**
     * found is a one-element array because the lambda cannot assign to a local variable. Each poll
     * empties the started-activity queue, keeps the last ACTION_VIEW intent it sees and skips
     * every other intent.
     */
    private Intent waitForInstall() {
        Intent[] found = new Intent[1];
        waitFor("install", () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null)
                if (Intent.ACTION_VIEW.equals(i.getAction())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void versionListShowsPastVersionsAndTheirNotes() {
        newerVersion();
        click(meTab().findViewById(R.id.tv_version_info));
        click(follow(VersionInfoActivity.class).findViewById(R.id.tv_version_list));
        VersionListActivity list = follow(VersionListActivity.class);
        UltimateRecyclerView rv = (UltimateRecyclerView) list.findViewById(R.id.recycler_view);
        // Waits for at least four adapter items before laying the list out.
        waitFor("versions", () -> rv.mRecyclerView.getAdapter().getItemCount() >= 4);
        RecyclerView r = rv.mRecyclerView;
        // Measuring and laying out at 1080 by 3000 pixels creates the view holders; without a
        // holder at position 0, the next line would throw NullPointerException.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 3000);
        View first = r.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 must be the 3.3.0 release that newerVersion added.
        assertEquals("安居助手3.3.0主要更新", ((TextView) first.findViewWithTag("versionName")).getText().toString());
        click(first.findViewById(R.id.rl_version));
        VersionInfoDetailActivity detail = follow(VersionInfoDetailActivity.class);
        assertEquals("更新内容：\n1.新增消息中心", text(detail.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void nicknameChoiceIsSavedAndShown() {
        View me = meTab();
        // Waits until the nickname line is visible, so the click lands on a shown view.
        waitFor("nickname", () -> me.findViewById(R.id.tv_me_nickname).getVisibility() == View.VISIBLE);
        click(me.findViewById(R.id.tv_me_nickname));
        MyNicknameActivity nickname = follow(MyNicknameActivity.class);
        click(nickname.findViewById(R.id.ll_select_qiqi));
        click(nickname.findViewById(R.id.tv_commit));
        waitFor("saved", () -> nickname.isFinishing());
        // The choice is stored as gender F on user 1001. The me view captured before the nickname
        // screen opened must then update its own text, with no reload by the test.
        assertEquals("F", server.store.find("users", "userId", "1001").getString("gender"));
        waitFor("shown", () -> text(me, R.id.tv_me_nickname).equals("昵称：琪琪"));
    }

    @Test
    public void cityPopWindowChoosesTheApartmentCity() {
        // This local variable hides the main field, because this test does not go through meTab.
        MainActivity main = startLoggedIn();
        AdapterView grid = (AdapterView) main.findViewById(R.id.gv_home_icon);
        // Builds the view for home grid item 1 and clicks it, which opens ApartmentActivity.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        View page = fragment(follow(ApartmentActivity.class), ApartmentFragment.class);
        TextView city = (TextView) page.findViewById(R.id.tv_seach_city);
        click(city);
        android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ListView cities = (ListView) pop.getContentView().findViewById(R.id.list_me);
        // The city rows arrive later, so the test waits until the popup's list holds as many rows
        // as the server's cities table.
        waitFor("cities", () -> cities.getAdapter().getCount() == server.store.table("cities").size());
        // Choosing row 1 must set the label to 北京 and close the popup.
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        assertEquals("北京", city.getText().toString());
        assertFalse(pop.isShowing());
    }
}
