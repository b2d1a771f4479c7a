/*
 * Robolectric tests for the follow and viewing screens, reached by logging in and clicking a home
 * grid item. Each list test reads row texts, deletes a row by tapping its delete control and
 * confirming, then polls the test server's store until the record is gone. The last test checks
 * that the share callback activity is exported and finishes right after setup.
 */
package com.rallevel.slh_house;

import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyFollowActivity;
import com.rallevel.slh_house.activity.MySeeActivity;
import com.rallevel.slh_house.activity.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.rallevel.slh_house.TaskTest.confirm;
import static com.rallevel.slh_house.TaskTest.list;
import static com.rallevel.slh_house.TaskTest.row;
import static com.rallevel.slh_house.TaskTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My follows, my viewings, the share callback. */
public class MyFollowSeeTest extends AppTestBase {

    /**
     * Logs in, then clicks the home grid item at the given position, passing the position as the
     * item id too; here 4 leads to follows and 5 to viewings.
     */
    private void openFromHome(int position) {
        MainActivity main = startLoggedIn();
        ((GridView) main.findViewById(R.id.gv_home_icon)).performItemClick(null, position, position);
    }

    /**
     * Reads the text of the view with the given id in the given row, so that view must be a
     * TextView or the cast throws.
     */
    private String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position, id)).getText().toString();
    }

    @Test
    public void houseAndCustomerFollowsShowAndAreDeleted() {
        openFromHome(4);
        // Fragment 0 holds the house follows and fragment 1 the customer follows, in fragment
        // manager order.
        List<Fragment> tabs = follow(MyFollowActivity.class).getSupportFragmentManager().getFragments();
        RecyclerView houses = list(this, tabs.get(0).getView(), 2);
        assertEquals("香蜜湖一号1栋A单元1201", text(houses, 0, R.id.tv_build));
        assertEquals("福田一部 张三", text(houses, 0, R.id.tv_orgName));
        RecyclerView customers = list(this, tabs.get(1).getView(), 1);
        assertEquals("客户： 王先生", text(customers, 0, R.id.tv_build));

        tap(this, houses, 0, R.id.ll_del);
        confirm();
        // The delete completes asynchronously, so the test polls the store instead of checking
        // right after confirming.
        waitFor("house follow delete", () -> server.store.find("follows", "id", "F4001") == null);
        // The house tab is read again with a count of 1, since one of its two follows was removed.
        list(this, tabs.get(0).getView(), 1);
        tap(this, customers, 0, R.id.ll_del);
        confirm();
        waitFor("customer follow delete", () -> server.store.find("follows", "id", "F4003") == null);
        // Exactly one follow of user 1001 must remain in the store after both deletions.
        assertEquals(1, server.store.rows("follows", r -> "1001".equals(r.getString("userId"))).size());
    }

    @Test
    public void followListsComeBackWhenTheSystemRebuildsTheScreen() {
        startLoggedIn();
        // The same counts as the delete test are expected on a rebuilt screen, so both tabs must
        // load their lists again.
        List<Fragment> tabs = rebuilt(MyFollowActivity.class).getSupportFragmentManager().getFragments();
        list(this, tabs.get(0).getView(), 2);
        list(this, tabs.get(1).getView(), 1);
    }

    @Test
    public void viewingsShowAndAreDeleted() {
        openFromHome(5);
        MySeeActivity see = follow(MySeeActivity.class);
        RecyclerView rv = list(this, see.findViewById(android.R.id.content), 2);
        assertEquals("香蜜湖一号", text(rv, 0, R.id.tv_addr));
        assertEquals("有意向", text(rv, 0, R.id.tv_tag));
        assertEquals("3室2厅", text(rv, 0, R.id.tv_room));
        assertEquals("李四", text(rv, 0, R.id.tv_wither));
        assertEquals("带看反馈：楼层偏高", text(rv, 1, R.id.tv_feedback));

        tap(this, rv, 1, R.id.ll_del);
        confirm();
        waitFor("viewing delete", () -> server.store.find("sees", "takeLookHouseId", "SH5002") == null);
        list(this, see.findViewById(android.R.id.content), 1);
        // The remaining viewing must still point at SH5001, showing that the delete removed only
        // the tapped row.
        assertEquals("SH5001", server.store.find("sees", "takeLookId", "S5001").getString("takeLookHouseId"));
    }

    @Test
    public void shareCallbackIsRegisteredAndFinishes() throws Exception {
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
        // Built with no intent, the activity must already be finishing once setup completes.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
