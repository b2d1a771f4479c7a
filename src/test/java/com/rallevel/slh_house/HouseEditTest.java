/*
 * Drives the screens that improve a house's data against the sample server store: base info for a
 * house, a shop and a parking space, with their status tabs, and the house's contacts. It also
 * covers picking a phone number from a stub phone book, subway lines and schools, and building,
 * unit and room pickers. Each test opens a detail or edit screen, changes fields through the
 * custom InputView and ChooseView widgets, then waits until the store holds the saved values.
 * Child screens started for a result are finished by the test's own taps, and back() carries their
 * result into the parent, so each one must be closed with back() before the parent is checked
 * again.
 */
package com.rallevel.slh_house;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rallevel.slh_house.activity.AddContactActivity;
import com.rallevel.slh_house.activity.ContactsActivity;
import com.rallevel.slh_house.activity.CreateCustomerActivity;
import com.rallevel.slh_house.activity.EditContactActivity;
import com.rallevel.slh_house.activity.HouseBuildListActivity;
import com.rallevel.slh_house.activity.HouseRoomListActivity;
import com.rallevel.slh_house.activity.HouseSchoolListActivity;
import com.rallevel.slh_house.activity.HouseUnitListActivity;
import com.rallevel.slh_house.activity.ImportHouseFacilitiesActivity;
import com.rallevel.slh_house.activity.ImportShopsFacilitiesActivity;
import com.rallevel.slh_house.activity.ImprovePerfectCarSActivity;
import com.rallevel.slh_house.activity.ImprovePerfectHouseActivity;
import com.rallevel.slh_house.activity.ImprovePerfectShopSActivity;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Improving a house, its contacts, facilities and schools, the building/unit/room pickers. */
public class HouseEditTest extends AppTestBase {

    private JSONObject house(String id) {
        return server.store.find("houses", "id", id);
    }

    private NewHouseDetialsActivity detail(String id, String useid) {
        startLoggedIn();
        NewHouseDetialsActivity detail = open(NewHouseDetialsActivity.class, new Intent().putExtra("id", id).putExtra("useid", useid));
        // The detail counts as loaded once tv_area holds more than one character.
        waitFor("detail", () -> ((TextView) detail.findViewById(R.id.tv_area)).getText().length() > 1);
        return detail;
    }

    private <T extends Activity> T improve(String id, String useid, Class<T> screen) {
        click(detail(id, useid).findViewById(R.id.rt_improve_baseinfo));
        // settle() lets the edit screen finish its own start-up requests before the test reads its
        // fields.
        T improve = follow(screen);
        settle();
        return improve;
    }

    /** The view of the status tab shown now. */
    private View shown(FragmentActivity a) {
        // Returns the view of the first fragment that is not hidden; the status tabs are switched
        // by hiding fragments, so that fragment is the tab on screen, and the method throws when
        // every fragment is hidden.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (!f.isHidden()) return f.getView();
        throw new AssertionError("no tab shown");
    }

    private void input(View v, int id, String text) {
        ((InputView) v.findViewById(id)).setContent(text);
    }

    private String content(View v, int id) {
        return ((ChooseView) v.findViewById(id)).getContent();
    }

    /** Delivers the result the started screen set to the screen that started it. */
    private void back(Activity from, Activity to) {
        // Waits until the child screen is finishing, then pairs the parent's next
        // started-for-result intent with the child's result code and result intent. Results are
        // taken in the order the screens were started, so each child opened for a result needs
        // exactly one back() call.
        waitFor("result", from::isFinishing);
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }

    private RecyclerView.Adapter recycler(Activity a) {
        View v = a.findViewById(R.id.recycler_view);
        // The list id may be an UltimateRecyclerView or a plain RecyclerView, depending on the
        // screen; both give an adapter.
        return v instanceof UltimateRecyclerView ? ((UltimateRecyclerView) v).getAdapter() : ((RecyclerView) v).getAdapter();
    }

    private void tapRow(Activity a, int i) {
        View v = a.findViewById(R.id.recycler_view);
        // For an UltimateRecyclerView, the inner mRecyclerView is the one that holds the row
        // views.
        RecyclerView rv = v instanceof UltimateRecyclerView ? ((UltimateRecyclerView) v).mRecyclerView : (RecyclerView) v;
        clickRow(rv.getAdapter(), rv, i);
    }

    private void tapContact(Activity a, int i) {
        ListView lv = (ListView) shown((FragmentActivity) a).findViewById(R.id.lv_contact);
        // The item view is built by the ListView's adapter, and the click goes to the contact list
        // inside the tab now shown.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    @Test
    public void improveHouseSavesAndTheDetailShowsIt() {
        NewHouseDetialsActivity detail = detail("H1", "01");
        click(detail.findViewById(R.id.rt_improve_baseinfo));
        ImprovePerfectHouseActivity improve = follow(ImprovePerfectHouseActivity.class);
        waitFor("contacts", () -> ((ListView) improve.findViewById(R.id.lv_contact)).getAdapter().getCount() == 2);
        assertEquals("张三", content(improve.getWindow().getDecorView(), R.id.choose_maintain));
        // A sale price of 9000000 must be stored as etSaleTotPrice and appear on the detail as
        // 900万, since 9000000 / 10000 = 900.
        input(shown(improve), R.id.input_sale_price, "9000000");
        input(shown(improve), R.id.input_area, "121");
        click(shown(improve).findViewById(R.id.btn_save));
        waitFor("saved", () -> "9000000".equals(house("H1").getString("etSaleTotPrice")));
        assertEquals("121", house("H1").getString("buildarea"));
        waitFor("detail again", () -> ((TextView) detail.findViewById(R.id.tv_price)).getText().toString().contains("900万"));
    }

    @Test
    public void statusTabsNeedTheRightAndPricesAreRequired() {
        ImprovePerfectHouseActivity mine = improve("H1", "01", ImprovePerfectHouseActivity.class);
        // Switching to the rent tab hides the sale price; saving with no rent price entered must
        // be refused with a toast.
        click(mine.findViewById(R.id.rb_rent));
        assertEquals(View.GONE, shown(mine).findViewById(R.id.input_sale_price).getVisibility());
        click(shown(mine).findViewById(R.id.btn_save));
        assertEquals("请输入租价", toast());
        input(shown(mine), R.id.input_rent_price, "20000");
        click(shown(mine).findViewById(R.id.btn_save));
        waitFor("rented", () -> "出租".equals(house("H1").getString("statusName")));
        assertEquals("20000", house("H1").getString("etRentMonPrice"));

        // H3 opens from the same kind of detail, but switching its status tab must be refused for
        // lack of edit rights.
        ImprovePerfectHouseActivity others = improve("H3", "01", ImprovePerfectHouseActivity.class); // 李四's
        click(others.findViewById(R.id.rb_sale));
        assertEquals("您没有编辑权限", toast());
    }

    @Test
    public void improveShopAndParking() {
        ImprovePerfectShopSActivity shop = improve("H4", "04", ImprovePerfectShopSActivity.class);
        // Under type 04, the shop form hides the room field; under 08, the parking form below
        // hides choose_front.
        assertEquals(View.GONE, shown(shop).findViewById(R.id.input_room).getVisibility());
        input(shown(shop), R.id.input_door_w, "5.5");
        click(shown(shop).findViewById(R.id.btn_save));
        waitFor("shop saved", () -> "5.5".equals(house("H4").getString("doorWidth")));

        ImprovePerfectCarSActivity car = improve("H5", "08", ImprovePerfectCarSActivity.class);
        assertEquals(View.GONE, shown(car).findViewById(R.id.choose_front).getVisibility());
        input(shown(car), R.id.input_park_num, "B-012");
        click(shown(car).findViewById(R.id.btn_save));
        waitFor("parking saved", () -> "B-012".equals(house("H5").getString("parkNum")));
    }

    @Test
    public void addEditAndDeleteContacts() {
        ImprovePerfectHouseActivity improve = improve("H1", "01", ImprovePerfectHouseActivity.class);
        waitFor("contacts", () -> ((ListView) shown(improve).findViewById(R.id.lv_contact)).getAdapter().getCount() == 2);
        click(shown(improve).findViewById(R.id.tv_add_contact));
        AddContactActivity add = follow(AddContactActivity.class);
        input(add.getWindow().getDecorView(), R.id.input_name, "周先生");
        // A seven-digit phone number and a mail address with nothing after the @ are each refused
        // with their own toast; 13900001111 and a full address are then accepted.
        input(add.getWindow().getDecorView(), R.id.input_phone, "1390000");
        click(add.findViewById(R.id.choose_identity));
        pickInListDialog(0); // 业主
        click(add.findViewById(R.id.btn_save));
        assertEquals("请输入正确的手机号码", toast());
        input(add.getWindow().getDecorView(), R.id.input_phone, "13900001111");
        input(add.getWindow().getDecorView(), R.id.input_mail, "zhou@");
        click(add.findViewById(R.id.btn_save));
        assertEquals("请输入正确的邮箱", toast());
        input(add.getWindow().getDecorView(), R.id.input_mail, "zhou@example.com");
        click(add.findViewById(R.id.btn_save));
        back(add, improve);
        // The new contact appears in the list at once, but reaches the store only when the house
        // itself is saved, as checked at the end.
        assertEquals(3, ((ListView) shown(improve).findViewById(R.id.lv_contact)).getAdapter().getCount());

        // Editing a contact that is already stored writes to the store straight away, and the
        // fields left untouched, such as relationCode, keep their values.
        tapContact(improve, 1); // 王太太, stored: edited on the server
        EditContactActivity edit = follow(EditContactActivity.class);
        input(edit.getWindow().getDecorView(), R.id.input_name, "王女士");
        click(edit.findViewById(R.id.btn_save));
        waitFor("edited", () -> "王女士".equals(server.store.find("houseContacts", "id", "C2").getString("name")));
        assertEquals("02", server.store.find("houseContacts", "id", "C2").getString("relationCode")); // still 业主亲属
        back(edit, improve);

        tapContact(improve, 1);
        EditContactActivity del = follow(EditContactActivity.class);
        click(del.findViewById(R.id.tv_menu));
        // Deleting goes through tv_menu and the confirm dialog's positive button; the contact
        // leaves the store before the screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> server.store.find("houseContacts", "id", "C2") == null);
        back(del, improve);
        assertEquals(2, ((ListView) shown(improve).findViewById(R.id.lv_contact)).getAdapter().getCount());

        click(shown(improve).findViewById(R.id.btn_save));
        // Saving the house stores the contact added earlier, tied to houseId H1.
        waitFor("added with the house", () -> server.store.find("houseContacts", "name", "周先生") != null);
        assertEquals("H1", server.store.find("houseContacts", "name", "周先生").getString("houseId"));
    }

    /** The device's phone book, as the contacts provider gives it. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"张伟", "139 0000 2222"});
            c.addRow(new Object[]{"Anna", "138-0000-3333"});
            // A row without a number; the contact list below shows only 2 of the 3 rows, so this
            // one is left out.
            c.addRow(new Object[]{"无号码", null});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void pickAPhoneNumberFromThePhoneBook() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // Registering the provider under ContactsContract.AUTHORITY routes the app's contact
        // queries to PhoneBook.
        Robolectric.buildContentProvider(PhoneBook.class).create(info);
        startLoggedIn();
        CreateCustomerActivity customer = open(CreateCustomerActivity.class, new Intent());
        click(customer.findViewById(R.id.iv_contact));
        ContactsActivity book = follow(ContactsActivity.class);
        RecyclerView list = (RecyclerView) book.findViewById(R.id.contact_member);
        assertEquals(2, list.getAdapter().getItemCount()); // sorted: Anna, 张伟 (Z)
        clickRow(list.getAdapter(), list, 1);
        // The stored number "139 0000 2222" comes back with its spaces removed, both in the result
        // intent and in the phone field after back().
        assertEquals("13900002222", shadowOf(book).getResultIntent().getStringExtra("phone"));
        back(book, customer);
        assertEquals("13900002222", ((InputView) customer.findViewById(R.id.input_phone)).getContent());
    }

    @Test
    public void facilitiesWithSubwayAndSchools() {
        NewHouseDetialsActivity detail = detail("H1", "01");
        settle();
        click(detail.findViewById(R.id.rt_improve_fixinfo));
        ImportHouseFacilitiesActivity facilities = follow(ImportHouseFacilitiesActivity.class);
        assertEquals("1号线", content(facilities.getWindow().getDecorView(), R.id.choose_line));
        click(facilities.findViewById(R.id.choose_line));
        waitFor("lines", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Entry 1 of the line list is chosen, and the dialog's tv_confirm applies it.
        pickInListDialog(1); // 2号线
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Tapping ll_isschool marks the house as being in a school district, so saving without any
        // school chosen is refused.
        click(facilities.findViewById(R.id.ll_isschool));
        click(facilities.findViewById(R.id.btn_save));
        assertEquals("请选择学校信息", toast());

        click(facilities.findViewById(R.id.choose_school));
        HouseSchoolListActivity schools = follow(HouseSchoolListActivity.class);
        waitFor("schools", () -> recycler(schools).getItemCount() == 4);
        // All four schools are tapped in order; the result keeps three of them.
        for (int i = 0; i < 4; i++) tapRow(schools, i);
        click(schools.findViewById(R.id.btn_save));
        List chosen = (List) shadowOf(schools).getResultIntent().getSerializableExtra("school");
        assertEquals(3, chosen.size()); // at most three: the first pick dropped
        back(schools, facilities);
        assertEquals("已选择 3 所学校", content(facilities.getWindow().getDecorView(), R.id.choose_school));
        click(facilities.findViewById(R.id.btn_save));
        // One save writes the school flag, the three schools and the new subway line into house
        // H1.
        waitFor("saved", () -> "1".equals(house("H1").getString("isSchoolestate")));
        assertEquals(3, house("H1").getJSONArray("houseSchoolsList").size());
        assertEquals("2号线", house("H1").getJSONArray("houseTrafficsList").getJSONObject(0).getString("name"));

        NewHouseDetialsActivity shopDetail = open(NewHouseDetialsActivity.class, new Intent().putExtra("id", "H4").putExtra("useid", "04"));
        settle();
        click(shopDetail.findViewById(R.id.rt_improve_fixinfo));
        ImportShopsFacilitiesActivity shop = follow(ImportShopsFacilitiesActivity.class);
        // The shop's facilities screen shows the stored property fee as "3.0"; a new value of 8.8
        // must be saved to H4.
        assertEquals("3.0", ((InputView) shop.findViewById(R.id.input_propertyfee)).getContent());
        ((InputView) shop.findViewById(R.id.input_propertyfee)).setContent("8.8");
        click(shop.findViewById(R.id.btn_save));
        waitFor("shop saved", () -> "8.8".equals(house("H4").getString("propertyfee")));
    }

    @Test
    public void chooseBuildingUnitAndRoom() {
        ImprovePerfectHouseActivity improve = improve("H1", "01", ImprovePerfectHouseActivity.class);
        click(shown(improve).findViewById(R.id.choose_build));
        HouseBuildListActivity builds = follow(HouseBuildListActivity.class);
        waitFor("builds", () -> recycler(builds).getItemCount() == 4);
        ((EditText) builds.findViewById(R.id.et_search)).setText("香蜜");
        waitFor("one build", () -> recycler(builds).getItemCount() == 1);
        tapRow(builds, 0);
        back(builds, improve);
        // After a building is chosen, the room is empty, and saving is refused until a room is
        // picked.
        assertEquals("", content(shown(improve), R.id.choose_room));
        click(shown(improve).findViewById(R.id.btn_save));
        assertEquals("请选择房号", toast());

        click(shown(improve).findViewById(R.id.choose_unit));
        HouseUnitListActivity units = follow(HouseUnitListActivity.class);
        waitFor("units", () -> recycler(units).getItemCount() == 3);
        // Row 1 of the unit list is chosen; its room list has a single room, 0801.
        tapRow(units, 1); // 1栋B单元
        back(units, improve);
        click(shown(improve).findViewById(R.id.choose_room));
        HouseRoomListActivity rooms = follow(HouseRoomListActivity.class);
        waitFor("rooms", () -> recycler(rooms).getItemCount() == 1);
        tapRow(rooms, 0);
        back(rooms, improve);
        assertEquals("0801", content(shown(improve), R.id.choose_room));
        click(shown(improve).findViewById(R.id.btn_save));
        // Saving must store the room name together with the unit code and floor number that come
        // with the chosen unit and room.
        waitFor("moved", () -> "0801".equals(house("H1").getString("Housename")));
        assertEquals("5001-1-B", house("H1").getString("unitcode"));
        assertEquals("8", house("H1").getString("floornum"));
    }
}
