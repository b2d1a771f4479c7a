/*
 * Robolectric tests that drive an apartment room's detail screen through the real activities,
 * logged in as the sample agent. Each test reaches ApartmentHomeDetialActivity by tapping a list
 * row. It then uses follow() to pick up each screen the app starts, and checks both what the
 * screen shows and the rows held in the server's store. openMyRoom and shown hand the tests a
 * detail screen whose loads have landed, and menu drives its pop-up menu. Pick-and-return screens
 * get their results passed back with receiveResult, innermost screen first.
 */
package com.rallevel.slh_house;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.slh_house.activity.ApartmentDetailMapActivity;
import com.rallevel.slh_house.activity.ApartmentFlatDetialActivity;
import com.rallevel.slh_house.activity.ApartmentHomeDetialActivity;
import com.rallevel.slh_house.activity.ApartmentHomeFollowRecordActivity;
import com.rallevel.slh_house.activity.ApartmenyHomeSeeRecordActivity;
import com.rallevel.slh_house.activity.InputApartmentHomeFollowActivity;
import com.rallevel.slh_house.activity.InputApartmentHomeSeeActivity;
import com.rallevel.slh_house.activity.MyApartmentActivity;
import com.rallevel.slh_house.activity.ReplishApartmentActivity;
import com.rallevel.slh_house.activity.SearchApartment2Activity;
import com.rallevel.slh_house.activity.SearchApartmentActivity;
import com.rallevel.slh_house.activity.SearchCustomerActivity;
import com.rallevel.slh_house.bean.CustomerTourist;
import com.rallevel.slh_house.widget.ChooseView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.rallevel.slh_house.ApartmentTest.count;
import static com.rallevel.slh_house.ApartmentTest.shownRow;
import static com.rallevel.slh_house.ApartmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Room detail with its menu, follows and viewings, picking apartments for a viewing. */
public class ApartmentDetailTest extends AppTestBase {

    /**
     * The decor view is the window's top view, so the list and text helpers search the whole
     * screen, including views outside the content layout.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The cast throws ClassCastException if id names a view that is not a ChooseView.
     */
    private static String content(Activity a, int id) {
        return ((ChooseView) a.findViewById(id)).getContent();
    }

    /** Room R001 (published by the agent) from "my published apartments". */
    private ApartmentHomeDetialActivity openMyRoom() {
        // Saves the agent's credentials and waits for the main screen before opening the list
        // directly with an empty intent.
        startLoggedIn();
        MyApartmentActivity mine = open(MyApartmentActivity.class, new Intent());
        // The agent has two rooms in the seeded store. Waiting for both rows keeps row 1, which
        // the comment above names as R001, from being tapped before the list has loaded.
        waitFor("my rooms", () -> count(root(mine), R.id.recycler_view) == 2);
        click(shownRow(root(mine), R.id.recycler_view, 1).findViewById(R.id.ll_item));
        // follow waits for the app to start the detail and builds it from that intent. shown then
        // waits for its loads.
        return shown(follow(ApartmentHomeDetialActivity.class));
    }

    private ApartmentHomeDetialActivity shown(ApartmentHomeDetialActivity d) {
        // Waits until the rent text has more than one character and both record counters have
        // content, so assertions do not race the detail's HTTP answers. A screen that never fills
        // them fails after ten seconds.
        waitFor("room detail", () -> text(root(d), R.id.tv_rent_money).length() > 1
                && content(d, R.id.ch_follow).length() > 0 && content(d, R.id.ch_leard).length() > 0);
        return d;
    }

    /** Taps an entry of the detail's pop menu (0 cancels the publication, 1 republishes). */
    private void menu(ApartmentHomeDetialActivity d, int entry) {
        // Tapping the menu view shows a PopupWindow, and Robolectric's application shadow keeps
        // the most recent one.
        click(d.findViewById(R.id.tv_menu));
        // The entry index counts children of the popup's content view, so reordering the menu
        // layout changes which action 0 and 1 tap.
        click(((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(entry));
    }

    @Test
    public void roomDetailShowsTheRoomItsContactsRecordsShareAndMap() {
        ApartmentHomeDetialActivity d = openMyRoom();
        // Title, rent and rental state all come from room R001's seeded row.
        assertEquals("天河区红玺公寓天河店 1栋1单元08013室1厅A室", text(root(d), R.id.tv_buildName));
        assertEquals("￥1800", text(root(d), R.id.tv_rent_money));
        assertEquals("未出租", text(root(d), R.id.tv_house_stute));
        // The header's first child is a ViewPager. Its page count and the furniture grid's item
        // count are both 2 for this room's data.
        assertEquals(2, ((ViewPager) ((ViewGroup) d.findViewById(R.id.rt_top)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((AdapterView) d.findViewById(R.id.furniture_gv)).getAdapter().getCount());
        // The house's room list fills after the detail itself, so it is waited for rather than
        // asserted at once.
        waitFor("rooms of the house", () -> ((ListView) d.findViewById(R.id.list_house_type)).getAdapter().getCount() == 2);
        // The counter and latest follow text reflect the single follow record seeded for this
        // room.
        assertEquals("共 1 条记录", content(d, R.id.ch_follow));
        assertEquals("客户问能否月付", text(root(d), R.id.tv_follow_info));
        assertEquals("李女士", text(root(d), R.id.tv_consumer_user));

        // Calling opens a dialog listing two contacts. Its first row is built through the
        // adapter's own getView, not read from a laid-out list.
        click(d.findViewById(R.id.tv_do_call));
        ListView phones = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_phone_list);
        assertEquals(2, phones.getAdapter().getCount());
        assertEquals("王管家", text(phones.getAdapter().getView(0, null, phones), R.id.tv_truename)); // the maintainer
        // Sharing opens an alert dialog of targets. After item 0 is chosen, the shared URL must
        // end with the room code and a rentStatus query.
        click(d.findViewById(R.id.tv_do_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(ShareAction.lastContent.mTargetUrl.endsWith("/hongpu/home/detail/R001?rentStatus=2"));
        // Tapping the map must start the map activity, or follow fails after ten seconds.
        click(d.findViewById(R.id.mMapView));
        follow(ApartmentDetailMapActivity.class);
    }

    @Test
    public void publishMenuNeedsTheRightAndCancelsOrRepublishes() {
        startLoggedIn();
        // The flat page takes block, city and county codes as extras. Flat B01 has two rooms, and
        // the store checks below show row 0 is R002 and row 1 is R001.
        ApartmentFlatDetialActivity flat = open(ApartmentFlatDetialActivity.class, new Intent()
                .putExtra("blockcode", "B01").putExtra("cityCode", "440100").putExtra("countyCode", "440106"));
        waitFor("rooms of the flat", () -> count(root(flat), R.id.house_recycler_view) == 2);
        click(shownRow(root(flat), R.id.house_recycler_view, 0).findViewById(R.id.ll_item));
        ApartmentHomeDetialActivity other = shown(follow(ApartmentHomeDetialActivity.class));
        // On a room the agent may not manage, both cancel and republish are refused with a toast,
        // and the store keeps R002's hpRoomStatus at "1".
        menu(other, 0);
        assertEquals("您没有操作权限", toast());
        menu(other, 1);
        assertEquals("您没有操作权限", toast());
        assertEquals("1", server.store.find("apartments", "roomCode", "R002").getString("hpRoomStatus"));

        // The flat activity stays usable after the first detail opened, so its second row is
        // tapped directly.
        click(shownRow(root(flat), R.id.house_recycler_view, 1).findViewById(R.id.ll_item));
        ApartmentHomeDetialActivity mine = shown(follow(ApartmentHomeDetialActivity.class));
        // Cancelling asks for confirmation in a dialog. tv_sure confirms, the success toast
        // appears and the store status becomes "0".
        menu(mine, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitFor("cancelled", () -> "取消成功".equals(toast()));
        assertEquals("0", server.store.find("apartments", "roomCode", "R001").getString("hpRoomStatus"));
        TextView icon = (TextView) mine.findViewById(R.id.tv_menu);
        // After a cancel, the menu view's left compound drawable switches to the send icon, and
        // tapping it then starts the republish screen.
        waitFor("republish icon", () -> shadowOf(icon.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.icon_detail_send);
        click(icon);
        // Saving there republishes, and the store status goes back to "1".
        click(follow(ReplishApartmentActivity.class).findViewById(R.id.btn_save));
        waitFor("republished", () -> "发布成功".equals(toast()));
        assertEquals("1", server.store.find("apartments", "roomCode", "R001").getString("hpRoomStatus"));
    }

    @Test
    public void followsAndViewingsAreEnteredThenListed() {
        ApartmentHomeDetialActivity d = openMyRoom();
        // The follow form refuses empty text. After a save, the detail still open underneath moves
        // its counter from one record to two and shows the new text.
        click(d.findViewById(R.id.tv_do_follow));
        InputApartmentHomeFollowActivity follow = follow(InputApartmentHomeFollowActivity.class);
        click(follow.findViewById(R.id.btn_save));
        assertEquals("请输入跟进信息", toast());
        ((EditText) follow.findViewById(R.id.et_content)).setText("约周六看房");
        click(follow.findViewById(R.id.btn_save));
        waitFor("follow shown", () -> "共 2 条记录".equals(content(d, R.id.ch_follow)));
        assertEquals("约周六看房", text(root(d), R.id.tv_follow_info));
        // The counter opens the full follow list. Row 0 holds the text just typed, so the newest
        // record comes first.
        click(d.findViewById(R.id.ch_follow));
        ApartmentHomeFollowRecordActivity follows = follow(ApartmentHomeFollowRecordActivity.class);
        waitFor("follows", () -> count(root(follows), R.id.recycler_view) == 2);
        assertEquals("约周六看房", text(shownRow(root(follows), R.id.recycler_view, 0), R.id.tv_info));

        // The viewing form checks its fields in order: time, then a rating of the listed house,
        // then a customer. Each save made before the next field is set shows that field's toast.
        click(d.findViewById(R.id.tv_do_see));
        InputApartmentHomeSeeActivity see = follow(InputApartmentHomeSeeActivity.class);
        click(see.findViewById(R.id.btn_save));
        assertEquals("请选择带看时间", toast());
        ((ChooseView) see.findViewById(R.id.choose_date)).setContent("2024-01-02 10:00:00");
        click(see.findViewById(R.id.btn_save));
        assertEquals("请评价带看房源", toast());
        ListView houses = (ListView) see.findViewById(R.id.lv_watch_house);
        // Clicking tv_choose1 on the first house row, built through the adapter's getView, gives
        // the rating that clears the second check.
        click(houses.getAdapter().getView(0, null, houses).findViewById(R.id.tv_choose1));
        click(see.findViewById(R.id.btn_save));
        assertEquals("请选择带看客源", toast());
        click(see.findViewById(R.id.choos_customer));
        CustomerTourist customer = new CustomerTourist();
        customer.setId("C1001");
        customer.setCusId("C1001");
        customer.setName("王先生");
        ArrayList<CustomerTourist> chosen = new ArrayList<>();
        chosen.add(customer);
        // The request intent must match the one the form started for a result, because Robolectric
        // finds the request code from it. The chosen customers travel as a list under
        // chooseTourist.
        shadowOf(see).receiveResult(new Intent(see, SearchCustomerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("chooseTourist", chosen));
        click(see.findViewById(R.id.btn_save));
        // One viewing is seeded, so the counter reads two records after this save.
        waitFor("viewing shown", () -> "共 2 条记录".equals(content(d, R.id.ch_leard)));
        click(d.findViewById(R.id.ch_leard));
        ApartmenyHomeSeeRecordActivity sees = follow(ApartmenyHomeSeeRecordActivity.class);
        waitFor("viewings", () -> count(root(sees), R.id.recycler_view) == 2);
        // Row 0 of the viewing list is the one just saved, with the chosen customer's name.
        assertEquals("王先生", text(shownRow(root(sees), R.id.recycler_view, 0), R.id.tv_consumer_user));
    }

    @Test
    public void searchPicksApartmentsOfACityAndCountyForAViewing() {
        ApartmentHomeDetialActivity d = openMyRoom();
        click(d.findViewById(R.id.tv_do_see));
        InputApartmentHomeSeeActivity see = follow(InputApartmentHomeSeeActivity.class);
        click(see.findViewById(R.id.choos_house));
        SearchApartmentActivity search = follow(SearchApartmentActivity.class);
        // Searching without a city is refused with a toast.
        click(search.findViewById(R.id.btn_search));
        assertEquals("请选择城市", toast());
        // Lets pending requests finish before the city chooser opens, so its dialog has rows to
        // show.
        settle();
        click(search.findViewById(R.id.choose_city));
        // Row 3 of the city dialog becomes the chooser's content. Row 1 of the county dialog then
        // picks the county.
        click(shownRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 3));
        assertEquals("广州", content(search, R.id.choose_city));
        settle();
        click(search.findViewById(R.id.choose_county));
        click(shownRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 1));
        click(search.findViewById(R.id.btn_search));
        SearchApartment2Activity results = follow(SearchApartment2Activity.class);
        // The chosen county has three apartments in the seeded store.
        waitFor("apartments of the county", () -> count(root(results), R.id.recycler_view) == 3);
        click(shownRow(root(results), R.id.recycler_view, 0).findViewById(R.id.ll_item));
        click(results.findViewById(R.id.btn_save));
        // The results screen's answer goes to the search screen, and the search screen's answer
        // goes to the viewing form, in the order each screen returns to the one that started it.
        shadowOf(search).receiveResult(new Intent(search, SearchApartment2Activity.class), Activity.RESULT_OK,
                shadowOf(results).getResultIntent());
        shadowOf(see).receiveResult(new Intent(see, SearchApartmentActivity.class), Activity.RESULT_OK,
                shadowOf(search).getResultIntent());
        assertEquals("已选择2条房源", content(see, R.id.choos_house));
    }
}
