/*
 * Drives the second-hand house screens through the app's UI against the shared test server.
 * secondHandHouses logs in, opens the list from home grid position 0 and waits for its rows. Each
 * test then works the ExpandTabView filters, the sort dialog, deletes, the city chooser, the
 * building search, or the house and maintainer pickers. Rows are read from holders the adapter
 * creates and binds on demand, or are laid out by clickRow, and every check waits because the
 * lists fill from HTTP answers. Results of the pick screens are handed back by hand with
 * receiveResult. The counts come from the sample houses the store holds after each reset, and some
 * tests edit the store first.
 */
package com.rallevel.slh_house;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.activity.ChooseCityActivity;
import com.rallevel.slh_house.activity.CreateCustomer2Activity;
import com.rallevel.slh_house.activity.HomeSecondHouseActivity;
import com.rallevel.slh_house.activity.HouseQueryActivity;
import com.rallevel.slh_house.activity.ImprovePerfectHouseActivity;
import com.rallevel.slh_house.activity.SearchHouseMaintainActivity;
import com.rallevel.slh_house.activity.InputHouseSeeActivity;
import com.rallevel.slh_house.activity.SearchHouse2Activity;
import com.rallevel.slh_house.activity.SearchHouseActivity;
import com.rallevel.slh_house.activity.SearchMaintainActivity;
import com.rallevel.slh_house.activity.SplashActivity;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyHouseActivity;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.widget.selectview.ExpandTabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city of the house list, house lists, their filters, sort and delete; house search; maintainer search. */
public class HouseListTest extends AppTestBase {

    private UltimateRecyclerView list(Activity a) {
        return (UltimateRecyclerView) a.findViewById(R.id.house_recycler_view);
    }

    /** Waits until the list shows n rows. */
    private void rows(Activity a, int n) {
        waitFor(n + " rows", () -> list(a).getAdapter().getItemCount() == n);
    }

    private String price(Activity a, int i) {
        // Reads a price from a freshly created and bound row for position i, which needs no layout
        // and reflects the adapter's current data.
        return ((TextView) boundRow(list(a).getAdapter(), list(a).mRecyclerView, i).findViewById(R.id.tv_totalPrice)).getText().toString();
    }

    /** Opens filter tab i and returns the filter view it shows. */
    private View tab(Activity a, int i) {
        // Clicking tab child i opens the ExpandTabView popup; the first child of its content is
        // the filter view, and callers keep it for several picks while the popup stays open.
        ExpandTabView tabs = (ExpandTabView) a.findViewById(R.id.expandtab_view);
        click(tabs.getChildAt(i));
        return ((ViewGroup) tabs.getPopupWindow().getContentView()).getChildAt(0);
    }

    /** Taps row pos of a filter list, waiting for it to be filled first. */
    private void pick(View filter, int listId, int pos) {
        ListView lv = (ListView) filter.findViewById(listId);
        // The filter lists fill from data that arrives later, so this waits until the list has an
        // item at pos.
        waitFor("filter items", () -> lv.getAdapter().getCount() > pos);
        // The item view is made by the adapter, not taken from a laid-out list: if the adapter set
        // a click listener on it, clicking it is the tap; otherwise the ListView's item click
        // fires with it.
        View item = lv.getAdapter().getView(pos, null, lv);
        if (item.hasOnClickListeners()) click(item);
        else lv.performItemClick(item, pos, pos);
        // performItemClick does not settle the way click does, so both branches settle here.
        settle();
    }

    private HomeSecondHouseActivity secondHandHouses() {
        // Six rows is the full list the default account sees.
        return secondHandHouses(startLoggedIn(), 6);
    }

    private HomeSecondHouseActivity secondHandHouses(MainActivity main, int n) {
        AdapterView grid = (AdapterView) main.findViewById(R.id.gv_home_icon);
        // Position 0 of the home grid opens the second-hand house list.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        HomeSecondHouseActivity houses = follow(HomeSecondHouseActivity.class);
        rows(houses, n);
        return houses;
    }

    @Test
    public void secondHandHousesFilterByAreaSortByRentAndOpenDetail() {
        HomeSecondHouseActivity houses = secondHandHouses();
        View area = tab(houses, 0);
        pick(area, R.id.listView2, 2); // 南山区
        pick(area, R.id.listView3, 1); // 科技园
        // Choosing an area and then a sub-area narrows the six houses to the two in that sub-area.
        rows(houses, 2);
        // The fetched area tree is cached locally through the DAO as a single AreaJson row.
        assertEquals(1, App.getInstance().getDaoSession().getAreaJsonDao().loadAll().size());
        click(houses.findViewById(R.id.house_sort));
        pickInListDialog(3); // 委托租价从低到高: H6, for sale only and without a rent, after H2
        waitFor("sorted by rent", () -> price(houses, 0).equals("4500"));
        // The first row's ll_item opens the detail screen, passing that house's id in the intent.
        click(boundRow(list(houses).getAdapter(), list(houses).mRecyclerView, 0).findViewById(R.id.ll_item));
        assertEquals("H2", follow(NewHouseDetialsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void filtersBySubwayPriceTypeMoreAndSorts() {
        HomeSecondHouseActivity houses = secondHandHouses();
        View area = tab(houses, 0);
        pick(area, R.id.listView2, 1); // 福田区
        pick(area, R.id.listView3, 2); // 香蜜湖: H1 H5
        rows(houses, 2);
        // The line's three houses are counted without the 香蜜湖 narrowing, which shows the area
        // choice was dropped.
        pick(area, R.id.listView, 1); // 地铁, leaving the area
        pick(area, R.id.listView2, 2); // 2号线: H2 H3 H6
        rows(houses, 3);
        // Subway lines, like areas, are cached locally as one row.
        assertEquals(1, App.getInstance().getDaoSession().getCitySubwayJsonDao().loadAll().size());
        pick(area, R.id.listView, 0); // 区域
        pick(area, R.id.listView2, 0); // 不限, leaving the line
        rows(houses, 6);
        pick(area, R.id.listView2, 1); // 福田区
        // 不限 in the third list keeps the district chosen in the second, so the count stays 2
        // rather than 6.
        pick(area, R.id.listView3, 0); // 不限: H1 H5
        rows(houses, 2);
        pick(area, R.id.listView2, 0); // 不限
        rows(houses, 6);

        View price = tab(houses, 1);
        pick(price, R.id.listView, 0); // 售价
        pick(price, R.id.listView2, 2); // 200-500万: H4 H6
        rows(houses, 2);
        pick(price, R.id.listView, 2); // 不限
        rows(houses, 6);

        View type = tab(houses, 2);
        pick(type, R.id.listView, 3); // 三室
        // Room type applies only on tv_sure, yet picking 不限 afterwards brings all six back without
        // it.
        click(type.findViewById(R.id.tv_sure));
        rows(houses, 1);
        pick(type, R.id.listView, 0); // 不限
        rows(houses, 6);

        View more = tab(houses, 3);
        ((AdapterView) more.findViewById(R.id.gv_room_label)).performItemClick(null, 1, 1); // 钥匙: H1 H3
        // The label choice takes effect only on btn_save.
        click(more.findViewById(R.id.btn_save));
        rows(houses, 2);

        click(houses.findViewById(R.id.house_sort));
        pickInListDialog(1); // 委托售价从低到高, for sale only
        // Only the two for-sale houses left by the label filter are ordered, cheapest first.
        waitFor("sorted", () -> price(houses, 0).equals("850万"));
        assertEquals("1200万", price(houses, 1));
    }

    @Test
    public void myHousesAreMineAndDeleteNeedsTheRight() {
        // the second agent, who works on 深圳's houses, as the city she chose
        app.getSharedPreferences("login", 0).edit().putString("city", "440300").commit();
        // The city preference is saved before startLoggedIn, so the screens opened after it see
        // that city.
        MainActivity main = startLoggedIn("lisi");
        click(main.findViewById(R.id.ll_my_house));
        MyHouseActivity mine = follow(MyHouseActivity.class);
        // The my-houses list holds lisi's three houses.
        rows(mine, 3); // H6 H5 H3
        click(boundRow(list(mine).getAdapter(), list(mine).mRecyclerView, 0).findViewById(R.id.ll_delete));
        // The confirm button is clicked directly, without settle; rows then waits for the delete
        // to land.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(mine, 2);
        // The store no longer holds H6, the first row.
        assertNull(server.store.find("houses", "id", "H6"));

        // With H6 gone, the house list holds 5.
        HomeSecondHouseActivity houses = secondHandHouses(main, 5);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(boundRow(list(houses).getAdapter(), list(houses).mRecyclerView, 1).findViewById(R.id.ll_delete)); // H4, 张三's
        // The latest dialog is unchanged, so deleting another agent's house opened no
        // confirmation.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void myHousesStayMineWhenTheSystemRebuildsTheScreen() {
        app.getSharedPreferences("login", 0).edit().putString("city", "440300").commit();
        startLoggedIn("lisi");
        // The rebuilt screen still lists lisi's three houses.
        rows(rebuilt(MyHouseActivity.class), 3); // H6 H5 H3
    }

    @Test
    public void chosenCityIsKeptForTheHouseListAndTheNextStart() {
        MainActivity main = startLoggedIn();
        AdapterView grid = (AdapterView) main.findViewById(R.id.gv_home_icon);
        // Here the grid item view is made by the adapter rather than taken from the grid's
        // children.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        HomeSecondHouseActivity houses = follow(HomeSecondHouseActivity.class);
        TextView title = (TextView) houses.findViewById(R.id.tv_title);
        assertEquals("深圳二手房", title.getText().toString());
        click(title);
        ChooseCityActivity choose = follow(ChooseCityActivity.class);
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.recyclerView);
        // The chooser's adapter holds three items beyond the store's cities, so its positions are
        // offset: 深圳 sits at 1 and 北京 at 4.
        waitFor("cities", () -> list.getAdapter().getItemCount() == 3 + server.store.table("cities").size());
        // The list is laid out 3000 tall so that positions 1 and 4 have holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        assertEquals("深圳", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_city)).getText().toString());
        click(list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_city)); // 北京
        // Choosing a city finishes the chooser, saves its id in the login preferences and retitles
        // the house list that is already open.
        assertTrue(choose.isFinishing());
        assertEquals("110100", app.getSharedPreferences("login", 0).getString("city", ""));
        assertEquals("北京二手房", title.getText().toString());
        // The list reloads for the new city and ends empty.
        rows(houses, 0); // 北京 has none of the sample houses
        ListView counties = (ListView) tab(houses, 0).findViewById(R.id.listView2);
        // The district filter reloads too, with 2 entries for the new city and 朝阳区 at position 1.
        waitFor("北京's districts", () -> counties.getAdapter().getCount() == 2);
        assertEquals("朝阳区", ((TextView) counties.getAdapter().getView(1, null, counties)).getText().toString());

        // A new launcher start reads the saved city back into App.user.
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(MainActivity.class);
        assertEquals("北京", App.user.getCityName());
        assertEquals("110100", App.user.getCityId());
    }

    private RecyclerView.Adapter recycler(Activity a) {
        return ((UltimateRecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
    }

    /**
     * clickRow uses the laid-out holder when there is one and otherwise binds a fresh row, then
     * taps the first view that listens.
     */
    private void tapRow(Activity a, int i) {
        UltimateRecyclerView rv = (UltimateRecyclerView) a.findViewById(R.id.recycler_view);
        clickRow(rv.getAdapter(), rv.mRecyclerView, i);
    }

    @Test
    public void searchByBuildingFiltersTheListAndIsRemembered() {
        HomeSecondHouseActivity houses = secondHandHouses();
        click(houses.findViewById(R.id.ll_search));
        HouseQueryActivity query = follow(HouseQueryActivity.class);
        assertEquals(View.VISIBLE, query.findViewById(R.id.fl_no_record).getVisibility());
        ((EditText) query.findViewById(R.id.et_search)).setText("香蜜");
        // Typing 香蜜 alone brings up two buildings; no search button is pressed.
        waitFor("buildings", () -> recycler(query).getItemCount() == 2);
        // Tapping a building finishes the query screen and filters the waiting house list to it.
        tapRow(query, 0);
        assertTrue(query.isFinishing());
        rows(houses, 2); // H5 H1
        assertEquals("香蜜湖一号", ((TextView) houses.findViewById(R.id.tv_searchContent)).getText().toString());

        click(houses.findViewById(R.id.ll_search));
        HouseQueryActivity again = follow(HouseQueryActivity.class);
        // The chosen building is now one history record.
        assertEquals(1, ((ListView) again.findViewById(R.id.record_listview)).getAdapter().getCount());
        ((EditText) again.findViewById(R.id.et_search)).setText("不存在");
        // A text with no match shows the no-data view.
        waitFor("no result", () -> again.findViewById(R.id.fl_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void chooseHousesForAViewing() {
        startLoggedIn();
        // The viewing screen is opened with H1 already chosen through its extras.
        InputHouseSeeActivity see = open(InputHouseSeeActivity.class, new Intent()
                .putExtra("houseEtSerialNo", "SZ000001").putExtra("houseEtId", "H1"));
        settle();
        click(see.findViewById(R.id.choos_house));
        SearchHouseActivity search = follow(SearchHouseActivity.class);
        ((EditText) search.findViewById(R.id.et_build)).setText("科技园");
        click(search.findViewById(R.id.btn_search));
        SearchHouse2Activity found = follow(SearchHouse2Activity.class);
        waitFor("houses", () -> recycler(found).getItemCount() == 2); // H2 H6
        tapRow(found, 0);
        click(found.findViewById(R.id.btn_save));
        Intent chosen = shadowOf(found).getResultIntent();
        assertEquals(2, ((List) chosen.getSerializableExtra("chooseHouse")).size()); // H1 and the pick
        // Results are handed back by hand, each to the screen that started the next one for a
        // result: the found list's result goes to the search screen, then the search screen's goes
        // to the viewing screen.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        shadowOf(see).receiveResult(shadowOf(see).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(search).getResultIntent());
        // The chooser shows the count of chosen houses.
        assertEquals("已选择2条房源", ((ChooseView) see.findViewById(R.id.choos_house)).getContent());
    }

    @Test
    public void chooseAMaintainer() {
        startLoggedIn();
        CreateCustomer2Activity customer = open(CreateCustomer2Activity.class, new Intent()
                .putExtra("params", new HashMap<String, Object>()).putExtra("chosedParams", new HashMap<String, Object>()));
        click(customer.findViewById(R.id.choose_maintain));
        SearchMaintainActivity search = follow(SearchMaintainActivity.class);
        // The staff list starts with two people, and searching 李 leaves one.
        waitFor("staff", () -> recycler(search).getItemCount() == 2);
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        click(search.findViewById(R.id.btn_search));
        waitFor("李四", () -> recycler(search).getItemCount() == 1);
        tapRow(search, 0);
        click(search.findViewById(R.id.btn_search)); // the same search again: 李四 comes back as a new row
        tapRow(search, 0);
        UltimateRecyclerView staffList = (UltimateRecyclerView) search.findViewById(R.id.recycler_view);
        // The freshly bound row 0 shows the selection mark, so the second tap left 李四 chosen.
        assertEquals(View.VISIBLE, boundRow(staffList.getAdapter(), staffList.mRecyclerView, 0).findViewById(R.id.iv_chose).getVisibility());
        click(search.findViewById(R.id.btn_save));
        // The maintainer pick comes back through receiveResult with the search screen's result
        // intent.
        shadowOf(customer).receiveResult(shadowOf(customer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(search).getResultIntent());
        assertEquals("李四", ((ChooseView) customer.findViewById(R.id.choose_maintain)).getContent());

        // a house's maintainer, on the improve screen
        NewHouseDetialsActivity detail = open(NewHouseDetialsActivity.class, new Intent().putExtra("id", "H1").putExtra("useid", "01"));
        // The detail screen, opened directly with id and useid extras, is settled before its
        // improve entry is tapped.
        settle();
        click(detail.findViewById(R.id.rt_improve_baseinfo));
        ImprovePerfectHouseActivity improve = follow(ImprovePerfectHouseActivity.class);
        click(improve.findViewById(R.id.choose_maintain));
        SearchHouseMaintainActivity staff = follow(SearchHouseMaintainActivity.class);
        waitFor("staff", () -> recycler(staff).getItemCount() == 2);
        // Row 1 of this staff list is 李四, as the chooser then shows.
        tapRow(staff, 1);
        click(staff.findViewById(R.id.btn_save));
        shadowOf(improve).receiveResult(shadowOf(improve).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(staff).getResultIntent());
        assertEquals("李四", ((ChooseView) improve.findViewById(R.id.choose_maintain)).getContent());
        click(improve.findViewById(R.id.btn_save));
        // Saving the improve screen writes maintainerId 1002 to H1 in the store.
        waitFor("new maintainer", () -> "1002".equals(server.store.find("houses", "id", "H1").getString("maintainerId")));
    }

    @Test
    public void houseListPagesByTen() throws Exception {
        JSONObject h1 = server.store.find("houses", "id", "H1");
        // Nine clones of H1, with ids X0 to X8, make fifteen houses, so the first page of ten is
        // full.
        for (int i = 0; i < 9; i++) {
            JSONObject copy = (JSONObject) h1.clone();
            copy.put("id", "X" + i);
            server.store.table("houses").add(copy);
        }
        HomeSecondHouseActivity houses = secondHandHouses(startLoggedIn(), 10);
        // the list's own load-more listener, as scrolling to the end calls it
        java.lang.reflect.Field more = UltimateRecyclerView.class.getDeclaredField("onLoadMoreListener");
        more.setAccessible(true);
        ((UltimateRecyclerView.OnLoadMoreListener) more.get(list(houses))).loadMore(10, 9);
        // The second page adds the remaining five, fifteen in all.
        rows(houses, 15);
    }
}
