/*
 * Drives the main screen under Robolectric against the sample server store: the home grid's eight
 * entries, the unread-message badge, the notice tab with its paging, the message centre and the
 * work statistics screen. Each test starts logged in, acts through clicks and synthetic touches,
 * then uses waitFor until the screen's text matches what the store holds, because the screens fill
 * in only after the server answers. The private helpers lay out recycler lists by hand so that
 * their rows exist to be read or tapped. started() drains the queue of launched activities, so
 * each check sees only what the last action opened.
 */
package com.rallevel.slh_house;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.activity.ApartmentActivity;
import com.rallevel.slh_house.activity.HomeSecondHouseActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyFollowActivity;
import com.rallevel.slh_house.activity.MyMessageCenterActivity;
import com.rallevel.slh_house.activity.MySeeActivity;
import com.rallevel.slh_house.activity.MyTaskActivity2;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.activity.NoticeWebViewActivity;
import com.rallevel.slh_house.activity.PassengerActivity;
import com.rallevel.slh_house.activity.SearchHouseMaintainActivity;
import com.rallevel.slh_house.activity.WorkStatisticsActivity;
import com.rallevel.slh_house.bean.CustomerMaintain;
import com.rallevel.slh_house.bean.eventbus.MessageEvent;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.timeselector.view.PickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, notices, the message centre, work statistics. */
public class HomeTest extends AppTestBase {

    /** The class the app started last, and its intent. */
    private Intent started() {
        // Drains every queued started intent and keeps the last one, returning null when nothing
        // was started; calling it just before an action therefore clears older entries, so the
        // next call reports only that action.
        Intent i, last = null;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) last = i;
        return last;
    }

    /**
     * Taps the i-th child of the tab bar container, counted in child order.
     */
    private void tab(MainActivity main, int i) {
        click(((ViewGroup) main.findViewById(R.id.tabbar_container)).getChildAt(i));
    }

    /**
     * Uses UltimateViewAdapter's getAdapterItemCount for the count of data rows, which is the
     * number the waits compare against.
     */
    private static int count(UltimateRecyclerView list) {
        return ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount();
    }

    /** The row at an adapter position, laid out as the screen shows it. */
    private static View row(UltimateRecyclerView list, int position) {
        // RecyclerView creates view holders only for rows it has laid out, so the list is first
        // measured and laid out in a 1080 by 8000 pixel box; findViewHolderForAdapterPosition
        // returns null for a row outside that box, and the following .itemView would then throw.
        RecyclerView rv = list.mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a list to its end, as a user's swipe does, so it loads its next page. */
    private static void scrollToEnd(UltimateRecyclerView list) {
        // A short 600-pixel box makes a longer list overflow, so scrollBy with a distance far
        // beyond any content lands on the last row and runs the list's scroll handling, which asks
        // for the next page.
        RecyclerView rv = list.mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        rv.scrollBy(0, 100000);
    }

    /**
     * An Integer argument is taken as a view id and anything else as a view tag; the figure views
     * are looked up by the tags "addHouseSum" and "addContactSum".
     */
    private static String text(View root, Object idOrTag) {
        View v = idOrTag instanceof Integer ? root.findViewById((Integer) idOrTag) : root.findViewWithTag(idOrTag);
        return ((TextView) v).getText().toString();
    }

    private JSONObject message(String id, String isRead) {
        // Builds a row shaped like the store's messages; isRead "0" makes it unread, so the badge
        // counts it.
        return new JSONObject().fluentPut("id", id).fluentPut("type", "11").fluentPut("title", "系统通知").fluentPut("content", "通知" + id)
                .fluentPut("createDateStr", "2024-04-01 08:00:00").fluentPut("receiveId", "1001").fluentPut("receiveName", "张三").fluentPut("isRead", isRead);
    }

    @Test
    public void homeGridOpensEachEntryAndShowsFiguresAndBadge() {
        MainActivity main = startLoggedIn();
        AdapterView grid = (AdapterView) main.findViewById(R.id.gv_home_icon);
        assertEquals(8, grid.getAdapter().getCount());
        // Indexes 3 and 6 have no screen and must only show a toast, with a different text for
        // each; the other six entries must launch the listed activity.
        List<Class<?>> screens = Arrays.asList(HomeSecondHouseActivity.class, ApartmentActivity.class, PassengerActivity.class, null,
                MyFollowActivity.class, MySeeActivity.class, null, MyTaskActivity2.class);
        for (int i = 0; i < 8; i++) {
            // Each pass settles pending work and drains old intents first, so opened holds only
            // what this tap started, or null.
            settle();
            started();
            // The clicked item view is built by the adapter rather than read from the grid's
            // laid-out children.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            Intent opened = started();
            if (screens.get(i) == null) {
                assertNull(opened);
                assertEquals(i == 3 ? "新房功能正在开发中，敬请期待！！" : "成交功能正在开发中，敬请期待！！", toast());
            } else {
                assertEquals(screens.get(i).getName(), opened.getComponent().getClassName());
            }
        }
        View figures = main.findViewById(R.id.ll_all);
        // The expected figure is counted from the store rather than written out: the number of
        // houses whose maintainerId is "1001".
        long houses = server.store.rows("houses", h -> "1001".equals(h.getString("maintainerId"))).size();
        waitFor("work figures", () -> text(figures, "addHouseSum").equals(String.valueOf(houses)));
        TextView badge = (TextView) main.findViewById(R.id.tv_message_num);
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void badgeHidesAtZeroAndCapsAt99() {
        MainActivity main = startLoggedIn();
        TextView badge = (TextView) main.findViewById(R.id.tv_message_num);
        waitFor("badge", () -> "2".equals(badge.getText().toString()));
        // Marking every stored message read and then posting MessageEvent makes the screen fetch
        // the count again; a count of zero must hide the badge.
        server.store.rows("messages", m -> true).forEach(m -> m.put("isRead", "1"));
        EventBus.getDefault().post(new MessageEvent());
        waitFor("badge hidden", () -> badge.getVisibility() == View.GONE);
        // With all older messages read, exactly 99 new unread ones must already be shown as "99+".
        for (int i = 0; i < 99; i++) server.store.table("messages").add(message("X" + i, "0"));
        EventBus.getDefault().post(new MessageEvent());
        waitFor("99+", () -> "99+".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void noticesListPagesAndOpenTheNotice() {
        // Nine extra notices, NX0 to NX8, with distinct publishDate values and 旧 titles join the
        // sample notices, so the list runs past one page: 10 rows at first and 12 after scrolling.
        for (int i = 0; i < 9; i++) {
            server.store.table("notices").add(new JSONObject().fluentPut("id", "NX" + i).fluentPut("title", "旧公告" + i)
                    .fluentPut("content", "<p>旧</p>").fluentPut("publishUserName", "行政部").fluentPut("publishDate", 1600000000000L + i));
        }
        MainActivity main = startLoggedIn();
        tab(main, 1);
        UltimateRecyclerView list = (UltimateRecyclerView) main.findViewById(R.id.recycler_view);
        waitFor("first page", () -> count(list) == 10);
        // Even with the added notices present, row 0 is still the sample notice 五月业绩通报.
        assertEquals("五月业绩通报", text(row(list, 0), R.id.tv_discrite));
        assertEquals("总经办", text(row(list, 0), R.id.tv_user));
        // Reaching the end asks for the next page, and the count must grow from 10 to 12.
        scrollToEnd(list);
        waitFor("second page", () -> count(list) == 12);

        click(row(list, 0));
        NoticeWebViewActivity notice = follow(NoticeWebViewActivity.class);
        // The notice's HTML content reaches the WebView through loadDataWithBaseURL, so the
        // shadow's last loaded data is compared.
        assertEquals("<p>福田一部本月成交12套，继续加油。</p>",
                shadowOf((android.webkit.WebView) notice.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    private MyMessageCenterActivity messageCentre(MainActivity main) {
        click(main.findViewById(R.id.iv_message));
        return follow(MyMessageCenterActivity.class);
    }

    @Test
    public void messageCentreListsReadsAndDeletes() {
        MyMessageCenterActivity centre = messageCentre(startLoggedIn());
        UltimateRecyclerView list = (UltimateRecyclerView) centre.findViewById(R.id.recycler_view);
        // The centre lists three stored messages; row 0 is M2, unread, with its content shown
        // after five leading spaces and its time shown to the minute.
        waitFor("messages", () -> count(list) == 3);
        View first = row(list, 0);
        assertEquals("     系统将于今晚22:00升级维护", text(first, R.id.tv_message_content));
        assertEquals("2024-05-11 18:00", text(first, R.id.tv_time));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_isRead).getVisibility());

        // a notice without detail is only marked read; a house message opens the house too
        click(first);
        // Tapping M2 must mark it read both in the store and in its row, where the unread mark
        // disappears.
        waitFor("read", () -> "1".equals(server.store.find("messages", "id", "M2").getString("isRead")));
        waitFor("row read", () -> row(list, 0).findViewById(R.id.tv_isRead).getVisibility() == View.GONE);
        // Clears the queue so that house holds only what the tap on row 1 opens.
        started();
        click(row(list, 1));
        Intent house = started();
        assertEquals(NewHouseDetialsActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("H1", house.getStringExtra("id"));
        waitFor("read", () -> "1".equals(server.store.find("messages", "id", "M1").getString("isRead")));

        // delete: select mode, nothing chosen, then the first row
        click(centre.findViewById(R.id.tv_menu));
        click(centre.findViewById(R.id.del_button));
        assertEquals("请选择条目", toast());
        // In select mode, a tap on row 0 chooses that row for deletion instead of opening it.
        click(row(list, 0));
        settle();
        // The row is laid out again after settling; the call is made only for that layout pass,
        // and its return value is not used.
        row(list, 0);
        click(centre.findViewById(R.id.del_button));
        // Confirming the dialog's positive button sends the delete; the list then drops to 2 rows
        // and M2 leaves the store.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("deleted", () -> count(list) == 2);
        assertNull(server.store.find("messages", "id", "M2"));
        assertEquals("删除成功", toast());
    }

    /** Drags a wheel of the date picker down by n rows and lets go. */
    private void drag(PickerView wheel, int rows) {
        // The drag covers a fifth of the wheel's measured height for each row, so 100 rows on a
        // 500-pixel wheel is 500 / 5 × 100 = 10000 pixels.
        float h = wheel.getMeasuredHeight() / 5f * rows;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and one x, so the wheel receives a purely vertical
        // drag that ends where it was released.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + h, 0));
    }

    /** The houses and customers a person added, as the sample data holds them. */
    private String made(String person) {
        // Returns "houses/customers", the same shape that shown() builds from the screen, so a
        // single string comparison checks both figures at once.
        return server.store.rows("houses", h -> person.equals(h.getString("maintainerId"))).size() + "/"
                + server.store.rows("customers", c -> person.equals(c.getString("personId"))).size();
    }

    private static String shown(View figures) {
        return text(figures, "addHouseSum") + "/" + text(figures, "addContactSum");
    }

    /** Opens a date field's picker, moves its year wheel to the earliest year (2000) and confirms. */
    private void pickEarliestYear(WorkStatisticsActivity screen, int field) {
        click(screen.findViewById(field));
        // The picker is the latest dialog, the one that the tap on the field opened.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        drag((PickerView) picker.findViewById(R.id.year_pv), 100);
        click(picker.findViewById(R.id.tv_select));
    }

    @Test
    public void workStatisticsForAPersonBetweenTwoDates() {
        MainActivity main = startLoggedIn();
        tab(main, 2);
        click(main.findViewById(R.id.tv_work_statistics));
        WorkStatisticsActivity screen = follow(WorkStatisticsActivity.class);
        View figures = screen.findViewById(R.id.ll);
        // Before any choice, the screen shows figures for its default range, and the house figure
        // there is 0.
        waitFor("last month", () -> "0".equals(text(figures, "addHouseSum")));

        // an end before the start is refused; then from 2000 to today
        pickEarliestYear(screen, R.id.tv_end_time);
        // With only the end moved to the earliest year, the end falls before the start, and search
        // must refuse with a toast.
        click(screen.findViewById(R.id.btn_search));
        assertEquals("截至时间不能小于起始时间", toast());
        // Reopens the end picker and confirms it without dragging.
        click(screen.findViewById(R.id.tv_end_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select));
        pickEarliestYear(screen, R.id.tv_begin_time);
        assertTrue(((TextView) screen.findViewById(R.id.tv_begin_time)).getText().toString().startsWith("2000-"));
        click(screen.findViewById(R.id.btn_search));
        // Over the whole range, both figures must equal the counts made() takes from the store for
        // 1001.
        waitFor("all figures", () -> shown(figures).equals(made("1001")));

        // another person, chosen in the staff picker
        click(screen.findViewById(R.id.choose_worker_static));
        // The staff picker is only started here; receiveResult then hands back, as that picker
        // would, a one-element list holding user 1002.
        Intent pick = started();
        assertEquals(SearchHouseMaintainActivity.class.getName(), pick.getComponent().getClassName());
        CustomerMaintain lisi = new CustomerMaintain();
        lisi.setUserid("1002");
        lisi.setFullName("李四");
        ArrayList<CustomerMaintain> chosen = new ArrayList<>(Arrays.asList(lisi));
        shadowOf(screen).receiveResult(pick, WorkStatisticsActivity.RESULT_OK, new Intent().putExtra("chooseMaintain", chosen));
        // The two people must have different counts in the sample data; otherwise the next wait
        // could pass without any refresh.
        assertNotEquals(made("1001"), made("1002"));
        waitFor("李四's figures", () -> shown(figures).equals(made("1002")));
        assertEquals("李四", ((ChooseView) screen.findViewById(R.id.choose_worker_static)).getContent());
    }
}
