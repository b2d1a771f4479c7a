/*
 * Checks the apartment screens through the app's own UI against the shared test server.
 * openApartments logs in and taps the home grid, and each test then reads the flats page
 * (ApartmentFragment) and the rooms page (ApartmentFragmentHome) by their adapter counts. The
 * tests also drive the filter popup, the building search, the flat detail and the user's published
 * apartments. Every check waits because the lists fill from HTTP answers, and the expected numbers
 * follow from the sample data reset before each test. Rows are read after forcing a phone-sized
 * layout, since an unmeasured list has no row views.
 */
package com.rallevel.slh_house;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.baidu.mapapi.map.MapView;
import com.rallevel.slh_house.activity.ApartmentActivity;
import com.rallevel.slh_house.activity.ApartmentDetailMapActivity;
import com.rallevel.slh_house.activity.ApartmentFlatDetialActivity;
import com.rallevel.slh_house.activity.ApartmentQueryActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyApartmentActivity;
import com.rallevel.slh_house.activity.ReplishApartmentActivity;
import com.rallevel.slh_house.fragment.ApartmentFragment;
import com.rallevel.slh_house.fragment.ApartmentFragmentHome;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apartment lists and filters, the query screen, flat detail, my published apartments. */
public class ApartmentTest extends AppTestBase {

    /**
     * Home grid position 1 is the apartment entry; follow waits for the intent the tap starts and
     * builds ApartmentActivity from it.
     */
    private ApartmentActivity openApartments() {
        MainActivity main = startLoggedIn();
        AdapterView grid = (AdapterView) main.findViewById(R.id.gv_home_icon);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        return follow(ApartmentActivity.class);
    }

    /**
     * Finds a page by fragment class, not by pager tag; getFragments can hold fragments of other
     * kinds, hence isInstance, and no match fails the test with the class name.
     */
    private View page(ApartmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Counts data items as UltimateViewAdapter reports them; the waits compare this with how many
     * sample records a filter should leave.
     */
    static int count(View v, int id) {
        return ((UltimateViewAdapter) ((UltimateRecyclerView) v.findViewById(id)).getAdapter()).getAdapterItemCount();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A row of a list, laid out as on a phone screen. */
    static View shownRow(RecyclerView rv, int pos) {
        // An unmeasured RecyclerView has no child views, so it is laid out at exactly 1080x1920
        // first; findViewByPosition then finds only rows inside that height and returns null for
        // one below it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    static View shownRow(View v, int list, int pos) {
        // The layout manager belongs to the inner mRecyclerView, so that is the view laid out.
        return shownRow(((UltimateRecyclerView) v.findViewById(list)).mRecyclerView, pos);
    }

    /** Opens the filter of a list page, taps the given (grid, position) pairs and saves. */
    private void filter(View page, int... picks) {
        click(page.findViewById(R.id.iv_select_condition));
        // The filter panel is the application's latest popup, so this must follow the click that
        // opens it.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // picks is read in pairs, a view id at even index and a position at odd index:
        // filter(homes, R.id.gv_rent_type, 2) taps item 2 of that grid, while for a plain button
        // such as btn_reset the paired number is ignored.
        for (int i = 0; i < picks.length; i += 2) {
            View v = pop.findViewById(picks[i]);
            if (v instanceof AdapterView) ((AdapterView) v).performItemClick(null, picks[i + 1], 0);
            else click(v);
        }
        click(pop.findViewById(R.id.btn_save));
    }

    @Test
    public void apartmentListsShowTheCitysFlatsAndRooms() {
        ApartmentActivity a = openApartments();
        View flats = page(a, ApartmentFragment.class), homes = page(a, ApartmentFragmentHome.class);
        waitFor("flats", () -> count(flats, R.id.house_recycler_view) == 2);
        waitFor("rooms", () -> count(homes, R.id.house_recycler_view) == 3);
        View first = shownRow(flats, R.id.house_recycler_view, 0);
        assertEquals("天河区红玺公寓天河店 1栋", text(first, R.id.tv_buildname));
        assertEquals("￥1800起", text(first, R.id.tv_money));
    }

    @Test
    public void listsKeepTheirKindWhenTheSystemRebuildsTheScreen() {
        startLoggedIn();
        // rebuilt starts the activity straight from an intent and recreates it; finding both pages
        // by class with the same counts shows the restored fragments still load flats and rooms
        // respectively.
        ApartmentActivity a = rebuilt(ApartmentActivity.class);
        View flats = page(a, ApartmentFragment.class), homes = page(a, ApartmentFragmentHome.class);
        waitFor("flats", () -> count(flats, R.id.house_recycler_view) == 2);
        waitFor("rooms", () -> count(homes, R.id.house_recycler_view) == 3);
    }

    @Test
    public void filtersNarrowTheListsAndResetWidensThem() {
        ApartmentActivity a = openApartments();
        View flats = page(a, ApartmentFragment.class), homes = page(a, ApartmentFragmentHome.class);
        waitFor("rooms", () -> count(homes, R.id.house_recycler_view) == 3);
        filter(homes, R.id.gv_rent_type, 2);    // 合租
        waitFor("shared rooms", () -> count(homes, R.id.house_recycler_view) == 2);
        // Filters accumulate: with the rent type kept, adding the status leaves 1 of the 2 shared
        // rooms, and reset later restores all 3.
        filter(homes, R.id.gv_room_statu, 1);   // and 已发布
        waitFor("published shared rooms", () -> count(homes, R.id.house_recycler_view) == 1);
        assertEquals("主卧", text(shownRow(homes, R.id.house_recycler_view, 0), R.id.tv_room));
        filter(homes, R.id.btn_reset, 0);
        waitFor("all rooms", () -> count(homes, R.id.house_recycler_view) == 3);

        waitFor("flats", () -> count(flats, R.id.house_recycler_view) == 2);
        // The store is edited after the flats loaded; only the filter requests that follow read
        // the new 1000 price, so the next counts depend on this edit.
        server.store.find("apartments", "roomCode", "R001").put("roomRentPrice", "1000");
        filter(flats, R.id.gv_room_money, 2);   // 1500-2500: 天河店 by its 2200 room
        waitFor("flats in the range", () -> count(flats, R.id.house_recycler_view) == 1);
        filter(flats, R.id.gv_room_money, 1);   // 1500以下, no lower bound left: 天河店 by its 1000 room
        // The price text is checked with the count because ￥1000起 shows the flat's lowest price
        // now comes from the edited room.
        waitFor("the cheap room's flat", () -> count(flats, R.id.house_recycler_view) == 1
                && text(shownRow(flats, R.id.house_recycler_view, 0), R.id.tv_money).equals("￥1000起"));
        filter(flats, R.id.gv_area, 2);          // 越秀区
        waitFor("no flat of the county that cheap", () -> count(flats, R.id.house_recycler_view) == 0);
    }

    @Test
    public void searchBoxPicksABuildingFromTheQueryScreen() {
        ApartmentActivity a = openApartments();
        View homes = page(a, ApartmentFragmentHome.class);
        waitFor("rooms", () -> count(homes, R.id.house_recycler_view) == 3);
        click(homes.findViewById(R.id.et_search));
        ApartmentQueryActivity query = follow(ApartmentQueryActivity.class);
        ((EditText) query.findViewById(R.id.et_search)).setText("越秀");
        waitFor("suggestions", () -> count(query.getWindow().getDecorView(), R.id.recycler_view) == 2);
        // Tapping a suggestion returns to the list screen with that building: the rooms narrow to
        // 2 and the search box shows its name.
        click(shownRow(query.getWindow().getDecorView(), R.id.recycler_view, 0));
        waitFor("rooms of the building", () -> count(homes, R.id.house_recycler_view) == 2);
        assertEquals("越秀新村", text(homes, R.id.et_search));

        click(homes.findViewById(R.id.et_search));
        // Cancel on a fresh query screen clears the building, bringing back all 3 rooms.
        click(follow(ApartmentQueryActivity.class).findViewById(R.id.tv_cancle));
        waitFor("all rooms again", () -> count(homes, R.id.house_recycler_view) == 3);
    }

    @Test
    public void flatDetailShowsTheBlockItsRoomsPhotosAndMap() {
        View flats = page(openApartments(), ApartmentFragment.class);
        waitFor("flats", () -> count(flats, R.id.house_recycler_view) == 2);
        click(shownRow(flats, R.id.house_recycler_view, 0).findViewById(R.id.ll_item));
        ApartmentFlatDetialActivity d = follow(ApartmentFlatDetialActivity.class);
        View root = d.getWindow().getDecorView();
        waitFor("flat detail", () -> text(root, R.id.tv_rent_money).equals("￥1800起"));
        assertEquals("天河区红玺公寓天河店 1栋", text(root, R.id.tv_buildName));
        // The photo pager is the first child of rt_top, and its adapter count of 2 is the flat's
        // photo count.
        assertEquals(2, ((ViewPager) ((ViewGroup) d.findViewById(R.id.rt_top)).getChildAt(0)).getAdapter().getCount());
        assertEquals("地铁1号线、3号线", text(root, R.id.tv_traffic_feature));
        waitFor("its rooms", () -> count(root, R.id.house_recycler_view) == 2);
        click(d.findViewById(R.id.mMapView));
        ApartmentDetailMapActivity map = follow(ApartmentDetailMapActivity.class);
        assertEquals(23.137, ((MapView) map.findViewById(R.id.mMapView)).getMap().getTarget().latitude, 1e-9);
    }

    @Test
    public void myPublishedApartmentsCancelAndRepublish() {
        MainActivity main = startLoggedIn();
        // View.findViewById returns the view itself when its id matches, so this reads
        // tv_apartment_num's own text, the main screen's count of published apartments.
        waitFor("my count", () -> "2".equals(text(main.findViewById(R.id.tv_apartment_num), R.id.tv_apartment_num)));
        click(main.findViewById(R.id.ll_my_apartment));
        MyApartmentActivity mine = follow(MyApartmentActivity.class);
        View root = mine.getWindow().getDecorView();
        waitFor("my rooms", () -> count(root, R.id.recycler_view) == 2);
        // Row 1's tv_delect cancels publishing once the dialog's tv_sure is tapped; the list then
        // drops the row and the store marks R001 with status 0.
        click(shownRow(root, R.id.recycler_view, 1).findViewById(R.id.tv_delect));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitFor("cancelled", () -> count(root, R.id.recycler_view) == 1);
        assertEquals("0", server.store.find("apartments", "roomCode", "R001").getString("hpRoomStatus"));

        // The remaining row is republished through ReplishApartmentActivity, which shows its rent
        // before saving.
        click(shownRow(root, R.id.recycler_view, 0).findViewById(R.id.tv_reply));
        ReplishApartmentActivity replish = follow(ReplishApartmentActivity.class);
        waitFor("republish screen", () -> text(replish.getWindow().getDecorView(), R.id.tv_rent_money).equals("￥4500"));
        click(replish.findViewById(R.id.btn_save));
        waitFor("republished", () -> "发布成功".equals(toast()));
        // Saving writes a new publishTime to H003 in the store, checked only against a fixed lower
        // bound.
        assertTrue(server.store.find("apartments", "houseCode", "H003").getLongValue("publishTime") > 1700200000000L);
    }
}
