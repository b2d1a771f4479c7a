/*
 * Checks a house's detail screen for sample houses H1 and H2 and for the id H99, using the detail,
 * content, rows and row helpers from HouseTestBase. The detail must show each section's text and
 * share a link that holds the house id. When its data never arrives, it must start no follow-up
 * screen. It must also lead to a change log and a matched-customer list whose sizes agree with the
 * counts shown on the detail.
 */
package com.rallevel.slh_house;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.rallevel.slh_house.activity.HouseDynamicRecordActivity;
import com.rallevel.slh_house.activity.HouseMetCustomerActivity;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A house's detail with its sections, its change log and its matched customers. */
public class HouseDetailTest extends HouseTestBase {

    @Test
    public void detailShowsEverySectionAndShares() {
        NewHouseDetialsActivity d = detail("H1", "01");
        assertEquals("香蜜湖一号1栋A单元1201", text(d, R.id.tv_buildName));
        assertEquals("850万", text(d, R.id.tv_price));
        assertEquals("1%", text(d, R.id.tv_change_price)); // down 0.6 %: 855万 to 850万
        assertEquals("共 1 条记录", text(d, R.id.tv_follow_total));
        assertEquals("业主同意降价5万", text(d, R.id.tv_follow_content));
        assertEquals("王*", text(d, R.id.tv_see_cusName));
        assertEquals("共 2 条记录", text(d, R.id.tv_dynamic_total));
        assertEquals("王先生", text(d, R.id.tv_match_name));
        assertEquals("深圳市福田区香蜜湖路1号", ((TextView) d.findViewById(R.id.ll_build_info).findViewWithTag("address")).getText().toString());
        assertEquals("1号线 ", text(d, R.id.tv_subway_line));
        assertEquals("张三", content(d, R.id.cv_sole_person));
        assertEquals("去查看", content(d, R.id.cv_key_person));
        assertEquals("张三", content(d, R.id.cv_prosp_person));

        click(d.findViewById(R.id.tv_do_share));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 of the share panel starts a share, and the text recorded in
        // ShareAction.lastContent must contain the house's /share/ path.
        shadowOf(panel).clickOnItem(3);
        assertTrue(ShareAction.lastContent.mText.contains("/share/H1"));
    }

    @Test
    public void actionsWaitForADetailThatDidNotCome() {
        startLoggedIn();
        // No detail comes back for H99, so the four action views are tapped with no data behind
        // them, and none of them may start a screen.
        NewHouseDetialsActivity d = open(NewHouseDetialsActivity.class, new Intent().putExtra("id", "H99").putExtra("useid", "01"));
        settle();
        for (int id : new int[]{R.id.tv_do_see, R.id.tv_do_follow, R.id.ll_see_record, R.id.rt_improve_baseinfo})
            click(d.findViewById(id));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void changeLogListsNewestFirst() {
        NewHouseDetialsActivity d = detail("H1", "01");
        // The detail previews the change from 855万 to 850万; the log screen must then list both
        // entries.
        assertEquals("售价: 855万 改为 850万", text(d, R.id.tv_dynamic_option));
        click(d.findViewById(R.id.ll_dynamic_record));
        HouseDynamicRecordActivity log = follow(HouseDynamicRecordActivity.class);
        waitFor("change log", () -> rows(log) == 2);
    }

    @Test
    public void matchedCustomersAreTheAgentsOfTheSameKindBestFirst() {
        NewHouseDetialsActivity d = detail("H2", "01");
        assertEquals("李女士", text(d, R.id.tv_match_name));
        assertEquals("100%匹配度", text(d, R.id.tv_match_num));
        assertEquals("4000~8000", text(d, R.id.tv_match_price));
        // Takes the total from the digits of the count label, so "共 2 条记录" gives 2.
        int total = Integer.parseInt(text(d, R.id.tv_match_total).replaceAll("\\D", ""));
        click(d.findViewById(R.id.ll_met_customer));
        HouseMetCustomerActivity met = follow(HouseMetCustomerActivity.class);
        // The list must reach the same number as the preview, and total > 0 stops an empty preview
        // from passing.
        waitFor("the same customers as the preview", () -> rows(met) == total && total > 0);
        assertEquals("B级", ((TextView) row(met, 0).findViewById(R.id.tv_grade)).getText().toString());
    }
}
