/*
 * Tests the to-do screen MyTaskActivity2, with its task and check fragments, and the review
 * screens its checks open, reading results back from the server store. openTasks signs in as a
 * given user, clicks item 7 of the home grid and keeps the activity in tasks, which fragment and
 * openCheck read, so it must run first. The static helpers take the test as a parameter: list
 * waits for a row count, row lays the list out and returns a view inside one row, and tap clicks
 * such a view. Default data gives the agent five checks and the user lisi four.
 */
package com.rallevel.slh_house;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.activity.HouseEntrustCheckActivity;
import com.rallevel.slh_house.activity.HouseImageCheckActivity;
import com.rallevel.slh_house.activity.HouseImageCheckBrowseActivity;
import com.rallevel.slh_house.activity.HouseKeyCheckActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyTaskActivity2;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The to-do tasks and checks, reviewing a check. */
public class TaskTest extends AppTestBase {

    /**
     * Set by openTasks; it is null before that runs.
     */
    private MyTaskActivity2 tasks;

    /** From the launcher to 我的待办 on the home grid. */
    private MyTaskActivity2 openTasks() {
        return openTasks("agent");
    }

    private MyTaskActivity2 openTasks(String user) {
        MainActivity main = startLoggedIn(user);
        ((GridView) main.findViewById(R.id.gv_home_icon)).performItemClick(null, 7, 7);
        return tasks = follow(MyTaskActivity2.class);
    }

    /** The list of one of the screen's fragments, once it holds n rows. */
    static RecyclerView list(AppTestBase t, View fragment, int n) {
        RecyclerView rv = ((UltimateRecyclerView) fragment.findViewById(R.id.recycler_view)).mRecyclerView;
        // Waits for exactly n rows as counted by the adapter's getAdapterItemCount; the row count
        // is part of the wait's label.
        t.waitFor(n + " rows", () -> ((UltimateViewAdapter) rv.getAdapter()).getAdapterItemCount() == n);
        return rv;
    }

    /** A view of the row at position, laid out as the screen shows it now. */
    static View row(RecyclerView rv, int position, int id) {
        // measure(0, 0) passes unspecified size specs. Laying out at 480 by 4000 pixels attaches
        // enough rows to find the tested ones, while a position not laid out gives a null holder
        // and a NullPointerException.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps a row's view; the next frame binds the rows again. */
    static void tap(AppTestBase t, RecyclerView rv, int position, int id) {
        t.click(row(rv, position, id));
        // This second call only lays the list out again, so the click's changes are bound before
        // the caller reads rows; its return value is dropped.
        row(rv, position, id);
    }

    /**
     * Clicks with performClick directly on the latest framework AlertDialog's positive button.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private View fragment(int id) {
        return tasks.getSupportFragmentManager().findFragmentById(id).getView();
    }

    private <T extends FragmentActivity> T openCheck(int position, Class<T> cls) {
        // Five is the length of the agent's check list.
        return openCheck(position, 5, cls);
    }

    /** Opens the check at position of a list of n checks. */
    private <T extends FragmentActivity> T openCheck(int position, int n, Class<T> cls) {
        // Waits for n rows in the check fragment, clicks the row's tv_finish_task button and
        // follows to the expected review screen.
        tap(this, list(this, fragment(R.id.frag_my_check), n), position, R.id.tv_finish_task);
        return follow(cls);
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void tasksShowTheirStateAndAreDeletedInEditMode() throws Exception {
        // Turns on a status bar inset, so the title bar's position can be checked against it.
        statusBar(true);
        openTasks();
        // the title bar keeps its height, lies below the status bar, and the list shows below it
        int[] title = new int[2];
        tasks.findViewById(R.id.ll_title).getLocationInWindow(title);
        // Top inset of the status bar, read from the decor view's root window insets.
        int bar = tasks.getWindow().getDecorView().getRootWindowInsets().getInsets(android.view.WindowInsets.Type.statusBars()).top;
        assertTrue(bar > 0 && title[1] >= bar);
        assertTrue(tasks.findViewById(R.id.fl_content).getHeight() > tasks.findViewById(R.id.ll_title).getHeight());
        // The agent's lists hold two tasks and five checks.
        RecyclerView taskList = list(this, fragment(R.id.frag_my_task), 2);
        assertEquals("已完成", text(row(taskList, 0, R.id.tv_task_statu)));
        assertEquals("房源：科技园公寓2栋B单元0503", text(row(taskList, 0, R.id.tv_address)));
        RecyclerView checkList = list(this, fragment(R.id.frag_my_check), 5);
        assertEquals("实勘图片任务", text(row(checkList, 0, R.id.tv_task_type)));
        assertEquals("未审核", text(row(checkList, 0, R.id.tv_task_statu)));
        assertEquals("已通过", text(row(checkList, 4, R.id.tv_task_statu)));

        // a done task opens its house read-only
        tap(this, taskList, 0, R.id.tv_finish_task);
        // The done task opens its house detail with id H2.
        assertEquals("H2", follow(NewHouseDetialsActivity.class).getIntent().getStringExtra("id"));

        // tv_menu turns edit mode on, which shows the select-and-delete bar.
        click(tasks.findViewById(R.id.tv_menu));
        assertEquals(View.VISIBLE, fragment(R.id.frag_my_task).findViewById(R.id.rt_select_delete).getVisibility());
        // In edit mode a tap on row 0 selects it. Confirming the delete must remove task T2002 and
        // shrink the list to one row.
        tap(this, taskList, 0, R.id.ll_content);
        click(fragment(R.id.frag_my_task).findViewById(R.id.del_button));
        confirm();
        waitFor("delete", () -> server.store.find("tasks", "id", "T2002") == null);
        list(this, fragment(R.id.frag_my_task), 1);
        assertEquals("删除成功", toast());
    }

    @Test
    public void editModeRulesAndCheckDelete() {
        openTasks();
        View checks = fragment(R.id.frag_my_check);
        RecyclerView checkList = list(this, checks, 5);
        click(tasks.findViewById(R.id.tv_menu));
        click(checks.findViewById(R.id.del_button));
        // With nothing selected, delete is refused by a toast.
        assertEquals("请选择条目", toast());
        // in edit mode a row's button opens nothing; a tap on the row selects it
        tap(this, checkList, 1, R.id.tv_finish_task);
        // No intent in the queue proves the tap started no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // after 全选 and 反选 a tapped row turns delete on again; a called-off choice is not sent later
        click(checks.findViewById(R.id.ll_all_select));
        click(checks.findViewById(R.id.ll_all_select));
        tap(this, checkList, 0, R.id.ll_content);
        assertTrue(checks.findViewById(R.id.del_button).isEnabled());
        click(checks.findViewById(R.id.del_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Row 0 stayed selected after the cancel, so this tap clears it. Row 1 is then chosen, so
        // only 3002 is deleted and 3001 remains.
        tap(this, checkList, 0, R.id.ll_content);
        tap(this, checkList, 1, R.id.ll_content);
        click(checks.findViewById(R.id.del_button));
        confirm();
        waitFor("check delete", () -> server.store.find("checks", "addcheckid", "3002") == null);
        assertNotNull(server.store.find("checks", "addcheckid", "3001"));
        // 取消 leaves edit mode in both lists
        click(tasks.findViewById(R.id.tv_menu));
        assertEquals(View.GONE, checks.findViewById(R.id.rt_select_delete).getVisibility());
        assertEquals(View.GONE, fragment(R.id.frag_my_task).findViewById(R.id.rt_select_delete).getVisibility());
    }

    @Test
    public void entrustSuggestionIsStoredAndTheCheckLeavesTheList() {
        openTasks();
        HouseEntrustCheckActivity check = openCheck(1, HouseEntrustCheckActivity.class);
        // The detail loads later; the applicant name 李四 marks it as loaded.
        waitFor("entrust detail", () -> text(check.findViewById(R.id.tv_apply_uesr)).equals("李四"));
        assertEquals("4200000", ((InputView) check.findViewById(R.id.input_money)).getContent());
        ((EditText) check.findViewById(R.id.et_check_suggest)).setText("资料齐全");
        click(check.findViewById(R.id.btn_agree));
        // Agreeing stores status Y and the suggestion as the reply on check 3002, and it also sets
        // checkStatus Y on entrust E3002.
        waitFor("stored", () -> "Y".equals(server.store.find("checks", "addcheckid", "3002").getString("checkstatus")));
        assertEquals("资料齐全", server.store.find("checks", "addcheckid", "3002").getString("reply"));
        assertEquals("Y", server.store.find("entrusts", "id", "E3002").getString("checkStatus")); // the entrust is decided
        waitFor("finish", check::isFinishing);
        // After the screen finishes, the check list must reload to four rows.
        list(this, fragment(R.id.frag_my_check), 4);
    }

    @Test
    public void imageCheckBrowsesAndRefusesAnEmptySuggestion() {
        openTasks();
        HouseImageCheckActivity check = openCheck(0, HouseImageCheckActivity.class);
        GridView grid = (GridView) check.findViewById(R.id.gv_image);
        // The check has two images, and the browse screen opens on the first of them.
        waitFor("images", () -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        HouseImageCheckBrowseActivity browse = follow(HouseImageCheckBrowseActivity.class);
        assertEquals("1/2", text(browse.findViewById(R.id.tv_count)));
        assertEquals("实勘图审核", text(browse.findViewById(R.id.tv_title)));

        click(check.findViewById(R.id.btn_agree));
        // With an empty suggestion both buttons are refused: agree shows a toast, and after
        // disagree check 3001 is still I.
        assertEquals("审核建议不能为空", toast());
        click(check.findViewById(R.id.btn_disagree));
        assertEquals("I", server.store.find("checks", "addcheckid", "3001").getString("checkstatus"));
        ((EditText) check.findViewById(R.id.et_check_suggest)).setText("图片模糊");
        click(check.findViewById(R.id.btn_disagree));
        // With a suggestion, the refusal is stored and the check's status name becomes 审核不通过.
        waitFor("stored", () -> "审核不通过".equals(server.store.find("checks", "addcheckid", "3001").getString("checkstatusName")));
    }

    @Test
    public void keyCheckIsReviewedOnlyWithTheRight() {
        openTasks();
        // the agent's own reviewed application opens as a detail; his pending one he may not review
        HouseKeyCheckActivity done = openCheck(4, HouseKeyCheckActivity.class);
        waitFor("reply", () -> text(done.findViewById(R.id.tv_check_suggest)).equals("钥匙齐全"));
        assertEquals("(审核已通过)", text(done.findViewById(R.id.tv_check_state)));
        // A reviewed application opens read-only, so the suggestion input is hidden.
        assertEquals(View.GONE, done.findViewById(R.id.et_check_suggest).getVisibility());
        HouseImageCheckActivity own = openCheck(3, HouseImageCheckActivity.class);
        waitFor("own detail", () -> text(own.findViewById(R.id.tv_apply_uesr)).equals("张三"));
        ((EditText) own.findViewById(R.id.et_check_suggest)).setText("自己审核");
        click(own.findViewById(R.id.btn_agree));
        // The agent may not review his own 3005, so its status stays I.
        assertEquals("您没有审核权限", toast());
        assertEquals("I", server.store.find("checks", "addcheckid", "3005").getString("checkstatus"));

        HouseKeyCheckActivity check = openCheck(2, HouseKeyCheckActivity.class);
        // Key check 3003 is loaded once its chooser shows key YS0005.
        waitFor("key detail", () -> "YS0005".equals(((ChooseView) check.findViewById(R.id.choose_key)).getContent()));
        ((EditText) check.findViewById(R.id.et_check_suggest)).setText("钥匙已收");
        click(check.findViewById(R.id.btn_agree));
        waitFor("stored", () -> "钥匙已收".equals(server.store.find("checks", "addcheckid", "3003").getString("reply")));
    }

    @Test
    public void onlyAnotherAgentMayReviewAnApplication() {
        openTasks("lisi"); // her list: the pending 3001 (hers), 3002, 3003 and 张三's 3005
        // Opens position 0 of lisi's four checks, which is her own 3001, so the review is refused
        // and 3001 stays I.
        HouseImageCheckActivity own = openCheck(0, 4, HouseImageCheckActivity.class);
        waitFor("own application", () -> text(own.findViewById(R.id.tv_apply_uesr)).equals("李四"));
        ((EditText) own.findViewById(R.id.et_check_suggest)).setText("自己审核");
        click(own.findViewById(R.id.btn_agree));
        assertEquals("您没有审核权限", toast());
        assertEquals("I", server.store.find("checks", "addcheckid", "3001").getString("checkstatus"));

        // Position 3 is 张三's 3005, which lisi may review, so agreeing stores status Y.
        HouseImageCheckActivity other = openCheck(3, 4, HouseImageCheckActivity.class);
        waitFor("张三's application", () -> text(other.findViewById(R.id.tv_apply_uesr)).equals("张三"));
        ((EditText) other.findViewById(R.id.et_check_suggest)).setText("图片清晰");
        click(other.findViewById(R.id.btn_agree));
        waitFor("stored", () -> "Y".equals(server.store.find("checks", "addcheckid", "3005").getString("checkstatus")));
    }
}
