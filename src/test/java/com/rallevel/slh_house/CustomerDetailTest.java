/*
 * Robolectric tests of a customer's detail screen as the logged-in agent sees it. Each test opens
 * customer C1001's detail through the customer list, then follows the screens it starts for a
 * remark, follow records, viewings and matched houses. Every change is checked twice: on screen
 * through toasts, counters and list rows, and in the rows the server's store holds.
 * Pick-and-return screens hand their results back through answer, innermost screen first.
 */
package com.rallevel.slh_house;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rallevel.slh_house.activity.CustomerDetailsActivity;
import com.rallevel.slh_house.activity.CustomerFollowRecordActivity;
import com.rallevel.slh_house.activity.CustomerMetHouseListActivity;
import com.rallevel.slh_house.activity.CustomerRemarkActivity;
import com.rallevel.slh_house.activity.CustomerSeeRecordActivity;
import com.rallevel.slh_house.activity.InputCustomerFollowActivity;
import com.rallevel.slh_house.activity.InputCustomerSeeActivity;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.activity.PassengerActivity;
import com.rallevel.slh_house.activity.SearchHouse2Activity;
import com.rallevel.slh_house.activity.SearchHouseActivity;
import com.rallevel.slh_house.activity.SearchWitherActivity;
import com.rallevel.slh_house.widget.ChooseView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Customer detail and remark, follows, viewings and matched houses. */
public class CustomerDetailTest extends CustomerTestBase {

    /** From the launcher to 王先生's detail through the customer list. */
    private CustomerDetailsActivity openDetail() {
        // Row 2 on the first page of the customer pager is the customer the store checks below
        // call C1001.
        PassengerActivity p = openPassenger();
        click(row(page(p, R.id.customer_viewpager, 0, 3), 2).findViewById(R.id.ll_item));
        CustomerDetailsActivity d = follow(CustomerDetailsActivity.class);
        // The detail fills from several answers. Waiting on the project name, the viewing date and
        // the follow text keeps the assertions from running before the last one lands.
        waitFor("detail", () -> !text(d, R.id.tv_builName).isEmpty() && !text(d, R.id.tv_see_date).isEmpty()
                && !text(d.findViewById(R.id.ll_follow), "descinfo").isEmpty());
        return d;
    }

    @Test
    public void theDetailShowsTheCustomerAndSavesARemark() {
        CustomerDetailsActivity d = openDetail();
        View info = d.findViewById(R.id.ll_detail);
        // These values come from the seeded customer, so changing that seed changes these
        // expectations.
        assertEquals("王先生", text(info, "name"));
        assertEquals("求购", text(info, "statusName"));
        assertEquals("300-600万元", text(info, "priceStr"));
        assertEquals("福田区 香蜜湖", text(d, R.id.tv_regionName));
        assertEquals("2~3室", text(d, R.id.tv_hope_room));
        assertEquals("A级", text(d, R.id.tv_grade));
        assertEquals("共 1 条记录", text(d, R.id.tv_follow_total));
        assertEquals("周末看房", text(d.findViewById(R.id.ll_follow), "descinfo"));
        // The counters show one follow, two viewings and two matched houses, and the match line
        // shows a matched house with its percentage.
        assertEquals("共 2 条记录", text(d, R.id.tv_see_total));
        assertEquals("共 2 条记录", text(d, R.id.tv_match_total));
        assertEquals("香蜜湖一号", text(d, R.id.tv_builName));
        assertEquals("66% 匹配度", text(d, R.id.tv_matchNumber));

        // An empty remark is refused. A saved one appears on the detail underneath and is written
        // to the stored customer.
        click(d.findViewById(R.id.tv_do_remark));
        CustomerRemarkActivity remark = follow(CustomerRemarkActivity.class);
        click(remark.findViewById(R.id.btn_save));
        assertEquals("请输入备注信息", toast());
        ((EditText) remark.findViewById(R.id.et_remark)).setText("急需入住");
        click(remark.findViewById(R.id.btn_save));
        waitFor("remark", () -> "急需入住".equals(text(d, R.id.tv_remark)));
        assertEquals("更新备注成功", toast());
        assertEquals("急需入住", customer("C1001").getString("remark"));
    }

    @Test
    public void followsAreListedAndANewOneIsStored() {
        CustomerDetailsActivity d = openDetail();
        click(d.findViewById(R.id.ll_follow));
        CustomerFollowRecordActivity record = follow(CustomerFollowRecordActivity.class);
        // The record list starts with the one seeded follow and is kept so its rows can be counted
        // again after the save.
        UltimateRecyclerView follows = list(record.getWindow().getDecorView(), R.id.recycler_view, 1);
        click(record.findViewById(R.id.tv_do_follow));
        InputCustomerFollowActivity input = follow(InputCustomerFollowActivity.class);
        click(input.findViewById(R.id.btn_save));
        assertEquals("请输入跟进信息", toast());
        ((EditText) input.findViewById(R.id.et_content)).setText("约周六看房");
        click(input.findViewById(R.id.btn_save));
        // One save adds a row to the open record list, raises the detail's counter to two and
        // leaves two follows for the customer in the store.
        waitFor("2 follows", () -> count(follows) == 2);
        assertEquals("录入成功", toast());
        waitFor("detail count", () -> "共 2 条记录".equals(text(d, R.id.tv_follow_total)));
        assertEquals(2, server.store.rows("follows", r -> "C1001".equals(r.getString("cusEntrustId"))).size());

        // a second follow in the same minute is the latest
        click(record.findViewById(R.id.tv_do_follow));
        InputCustomerFollowActivity again = follow(InputCustomerFollowActivity.class);
        ((EditText) again.findViewById(R.id.et_content)).setText("改约周日看房");
        click(again.findViewById(R.id.btn_save));
        // Waiting on the detail's follow text checks which record counts as latest, not just how
        // many there are.
        waitFor("latest follow", () -> "改约周日看房".equals(text(d.findViewById(R.id.ll_follow), "descinfo")));
    }

    @Test
    public void aViewingIsStoredWithAHouseAndACompanion() {
        CustomerDetailsActivity d = openDetail();
        click(d.findViewById(R.id.ll_see));
        CustomerSeeRecordActivity record = follow(CustomerSeeRecordActivity.class);
        // Two viewings are seeded.
        UltimateRecyclerView sees = list(record.getWindow().getDecorView(), R.id.recycler_view, 2);
        click(record.findViewById(R.id.tv_do_see));
        InputCustomerSeeActivity input = follow(InputCustomerSeeActivity.class);
        // The form opened from the customer's own records starts with that customer already
        // chosen, so only the time, house, rating and companion remain.
        waitFor("customer", () -> "已选择1条客源".equals(((ChooseView) input.findViewById(R.id.choos_customer)).tvContent.getText().toString()));
        click(input.findViewById(R.id.btn_save));
        assertEquals("请选择带看时间", toast());
        // The date picker is a dialog, and tv_select confirms the value it preselects.
        click(input.findViewById(R.id.choose_date));
        dialogClick(R.id.tv_select);
        click(input.findViewById(R.id.btn_save));
        assertEquals("请选择带看房源", toast());

        // The house is found by building name and one result row is picked. The results then go
        // back to the search screen, and the search screen's answer goes to the form.
        click(input.findViewById(R.id.choos_house));
        SearchHouseActivity search = follow(SearchHouseActivity.class);
        ((EditText) search.findViewById(R.id.et_build)).setText("海上世界");
        click(search.findViewById(R.id.btn_search));
        SearchHouse2Activity found = follow(SearchHouse2Activity.class);
        click(row(list(found.getWindow().getDecorView(), R.id.recycler_view, 1), 0).findViewById(R.id.ll_item));
        click(found.findViewById(R.id.btn_save));
        answer(search, SearchHouse2Activity.class, shadowOf(found).getResultIntent());
        answer(input, SearchHouseActivity.class, shadowOf(search).getResultIntent());
        click(input.findViewById(R.id.btn_save));
        assertEquals("请评价带看房源", toast());
        ListView houses = (ListView) input.findViewById(R.id.lv_watch_house);
        // The picked house still needs a rating, given by tv_choose1 on the form's house row.
        click(houses.getAdapter().getView(0, null, houses).findViewById(R.id.tv_choose1));

        click(input.findViewById(R.id.choose_wither));
        // A companion is picked the same way, and the stored viewing later carries one entry in
        // acPersonList.
        SearchWitherActivity wither = follow(SearchWitherActivity.class);
        click(row(list(wither.getWindow().getDecorView(), R.id.recycler_view, 1), 0).findViewById(R.id.ll_item));
        click(wither.findViewById(R.id.btn_save));
        answer(input, SearchWitherActivity.class, shadowOf(wither).getResultIntent());

        ((EditText) input.findViewById(R.id.et_feedback)).setText("喜欢海景");
        click(input.findViewById(R.id.btn_save));
        waitFor("3 viewings", () -> count(sees) == 3);
        assertEquals("录入成功", toast());
        // The new viewing is found by its feedback text, so the check does not depend on where it
        // sits among the seeded rows.
        List<JSONObject> stored = server.store.rows("sees", r -> "喜欢海景".equals(r.getString("cusFeedback")));
        assertEquals("C1001", stored.get(0).getString("cusEntrustId"));
        assertEquals("H3", stored.get(0).getString("houseEtId"));
        // No plan is picked above, so "01" is what the form sends without a choice.
        assertEquals("01", stored.get(0).getString("nextPlan"));
        assertEquals(1, stored.get(0).getJSONArray("acPersonList").size());
        waitFor("detail count", () -> "共 3 条记录".equals(text(d, R.id.tv_see_total)));
    }

    @Test
    public void matchedHousesAreListedAndOpenTheHouse() {
        CustomerDetailsActivity d = openDetail();
        click(d.findViewById(R.id.ll_met_house));
        CustomerMetHouseListActivity met = follow(CustomerMetHouseListActivity.class);
        // The matched-house list has two rows, and its header names the customer.
        UltimateRecyclerView houses = list(met.getWindow().getDecorView(), R.id.recycler_view, 2);
        assertEquals("王先生", text(met, R.id.tv_cusName));
        assertEquals("科技园公寓", text(row(houses, 1), R.id.tv_builName));
        click(row(houses, 0).findViewById(R.id.ll_item));
        // Tapping a row starts the house detail with the house id under the id extra.
        assertEquals("H1", follow(NewHouseDetialsActivity.class).getIntent().getStringExtra("id"));
    }
}
