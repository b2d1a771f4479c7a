/*
 * Drives a house's follow-up and viewing records from its detail screen: the record lists, the
 * input screens and their validation toasts, and the call button's follow task and dialog. Each
 * test checks the list and the detail's record counts after saving, and reads the server's store
 * for the saved rows and task states. Results of picker screens are handed back by hand with
 * receiveResult.
 */
package com.rallevel.slh_house;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.slh_house.activity.HouseFollowRecordActivity;
import com.rallevel.slh_house.activity.HouseSeeRecordActivity;
import com.rallevel.slh_house.activity.InputHouseFollowActivity;
import com.rallevel.slh_house.activity.InputHouseSeeActivity;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.activity.SearchCustomerActivity;
import com.rallevel.slh_house.activity.SearchWitherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A house's follows and viewings, and new ones, from its detail. */
public class HouseRecordTest extends HouseTestBase {

    @Test
    public void followRecordsAndANewFollow() {
        NewHouseDetialsActivity d = detail("H1", "01");
        click(d.findViewById(R.id.ll_follw_record));
        HouseFollowRecordActivity records = follow(HouseFollowRecordActivity.class);
        // The list loads asynchronously; the H1 fixture has one follow record.
        waitFor("follows", () -> rows(records) == 1);

        click(records.findViewById(R.id.tv_do_follow));
        InputHouseFollowActivity input = follow(InputHouseFollowActivity.class);
        click(input.findViewById(R.id.btn_save));
        // Saving with empty follow content is refused with a toast and leaves the screen open.
        assertEquals("请输入跟进信息", toast());
        ((EditText) input.findViewById(R.id.et_content)).setText("业主周末在家");
        click(input.findViewById(R.id.btn_save));
        waitFor("saved", input::isFinishing);
        assertEquals("录入成功", toast());
        // Both the list and the detail reload after the input screen closes, taking the count from
        // one to two.
        waitFor("list and detail refreshed", () -> rows(records) == 2 && "共 2 条记录".equals(text(d, R.id.tv_follow_total)));
        assertEquals("业主周末在家", text(d, R.id.tv_follow_content));
    }

    @Test
    public void aCallMakesAFollowTaskWhoseDialogSavesTheFollow() {
        NewHouseDetialsActivity d = detail("H1", "01");
        // A call creates an open task, with status "0", for this house, and shows the follow
        // dialog.
        click(d.findViewById(R.id.tv_do_call));
        waitFor("follow dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.store.rows("tasks", t -> "0".equals(t.getString("status")) && "H1".equals(t.getString("businessId"))).size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("王业主", ((TextView) dialog.findViewById(R.id.tv_nickname)).getText().toString());
        click(dialog.findViewById(R.id.btn_save));
        // The dialog checks for empty content in the same way the input screen does.
        assertEquals("请输入跟进信息", toast());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("电话回访业主");
        click(dialog.findViewById(R.id.btn_save));
        // Saving through the dialog closes the task, so no open task is left for H1.
        waitFor("task done", () -> server.store.rows("tasks", t -> "H1".equals(t.getString("businessId")) && "0".equals(t.getString("status"))).isEmpty());
        waitFor("follow shows", () -> "电话回访业主".equals(text(d, R.id.tv_follow_content)));

        // an open follow task of the agent's blocks the next call
        server.store.rows("tasks", t -> "T2001".equals(t.getString("id"))).get(0).put("status", "0");
        click(d.findViewById(R.id.tv_do_call));
        // The blocked call shows a different dialog, the warning, instead of the follow dialog.
        waitFor("warning", () -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(1, server.store.rows("tasks", t -> "H1".equals(t.getString("businessId")) && "0".equals(t.getString("status"))).size());
    }

    @Test
    public void viewingRecordsAndANewViewing() {
        NewHouseDetialsActivity d = detail("H1", "01");
        click(d.findViewById(R.id.ll_see_record));
        HouseSeeRecordActivity records = follow(HouseSeeRecordActivity.class);
        // The H1 fixture has one viewing record.
        waitFor("viewings", () -> rows(records) == 1);

        click(records.findViewById(R.id.tv_do_see));
        InputHouseSeeActivity input = follow(InputHouseSeeActivity.class);
        // Coming from this house, the input screen starts with it already chosen.
        waitFor("this house chosen", () -> "已选择1条房源".equals(content(input, R.id.choos_house)));
        click(input.findViewById(R.id.choose_date));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select));
        click(input.findViewById(R.id.btn_save));
        // Date chosen, the save is next refused until the house is rated.
        assertEquals("请评价带看房源", toast());
        ListView houses = (ListView) input.findViewById(R.id.lv_watch_house);
        // The row is built from the adapter directly because the ListView has not been laid out;
        // tv_choose1 gives the rating.
        click(houses.getAdapter().getView(0, null, houses).findViewById(R.id.tv_choose1));

        click(input.findViewById(R.id.choose_wither));
        SearchWitherActivity wither = follow(SearchWitherActivity.class);
        // Exactly one colleague is offered here.
        waitFor("colleagues", () -> rows(wither) == 1);
        click(row(wither, 0).findViewById(R.id.ll_item));
        click(wither.findViewById(R.id.btn_save));
        shadowOf(input).receiveResult(wither.getIntent(), Activity.RESULT_OK, shadowOf(wither).getResultIntent());
        assertEquals("已选择1人", content(input, R.id.choose_wither));

        click(input.findViewById(R.id.btn_save));
        // With a colleague chosen, the customer is the next required field.
        assertEquals("请选择带看客源", toast());
        click(input.findViewById(R.id.choos_customer));
        SearchCustomerActivity customers = follow(SearchCustomerActivity.class);
        // The customer list loads asynchronously, so it is waited on before row 0 is clicked.
        waitFor("customers", () -> rows(customers) > 0);
        click(row(customers, 0).findViewById(R.id.ll_item));
        click(customers.findViewById(R.id.btn_save));
        shadowOf(input).receiveResult(customers.getIntent(), Activity.RESULT_OK, shadowOf(customers).getResultIntent());

        ((EditText) input.findViewById(R.id.et_feedback)).setText("采光好");
        click(input.findViewById(R.id.btn_save));
        waitFor("saved", input::isFinishing);
        // As with follows, the list and the detail's count go from one viewing to two.
        waitFor("list and detail refreshed", () -> rows(records) == 2 && "共 2 条记录".equals(text(d, R.id.tv_see_total)));
        // Exactly one saved viewing carries this feedback, with the picked colleague as its first
        // accompanying person.
        assertTrue(server.store.rows("sees", v -> "采光好".equals(v.getString("cusFeedback"))
                && "李四".equals(v.getJSONArray("acPersonList").getJSONObject(0).getString("acPersonName"))).size() == 1);
    }
}
