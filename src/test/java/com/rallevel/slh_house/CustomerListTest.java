/*
 * Checks the customer screens through the UI, using CustomerTestBase to reach PassengerActivity
 * from the home grid, wait until a pager page holds a given number of rows, and read laid-out rows
 * by id or tag. The tests delete, sort, page and take public customers private, search by name
 * with history, and pick a customer for a viewing. Each checks both the screen and the server's
 * store afterwards. Some tests change the store first, by removing a record, adding clones or
 * emptying a user's rights, to see how the screens respond.
 */
package com.rallevel.slh_house;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rallevel.slh_house.activity.CommCustomerActivity;
import com.rallevel.slh_house.activity.CustomerDetailsActivity;
import com.rallevel.slh_house.activity.MyCustomerQueryActivity;
import com.rallevel.slh_house.activity.InputCustomerSeeActivity;
import com.rallevel.slh_house.activity.MainActivity;
import com.rallevel.slh_house.activity.MyCustomerActivity;
import com.rallevel.slh_house.activity.PassengerActivity;
import com.rallevel.slh_house.activity.SearchCustomerActivity;
import com.rallevel.slh_house.widget.ChooseView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Customer lists (paged, sorted, deleted, public to private) and customer search. */
public class CustomerListTest extends CustomerTestBase {

    /**
     * Reads positions 1 through count, since in these pager lists position 0 is the row holding
     * ll_search; with 3 customers it reads rows 1, 2 and 3 by their name tag.
     */
    static List<String> names(UltimateRecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= count(list); i++) out.add(text(row(list, i), "name"));
        return out;
    }

    @Test
    public void myCustomersAreListedSortedAndDeleted() {
        PassengerActivity p = openPassenger();
        // Page 0 holds 3 customers and pages 1 and 2 one each; page waits for exactly that many
        // rows.
        UltimateRecyclerView mine = page(p, R.id.customer_viewpager, 0, 3);
        assertEquals("[李女士, 王先生, 孙小姐]", names(mine).toString());
        assertEquals("[王先生]", names(page(p, R.id.customer_viewpager, 1, 1)).toString());
        assertEquals("[李女士]", names(page(p, R.id.customer_viewpager, 2, 1)).toString());
        assertEquals("300-600", text(row(mine, 2), "priceStr"));
        assertEquals("（万元）", text(row(mine, 2), R.id.tv_unit));
        // The sort button opens a list dialog, and entry 2 orders the rows by price.
        click(p.findViewById(R.id.house_sort));
        pick(2);
        waitFor("price order", () -> names(mine).toString().equals("[王先生, 孙小姐, 李女士]"));
        // a delete the server refuses (the customer is gone there) keeps the row
        com.alibaba.fastjson.JSONObject sun = customer("C1004");
        server.store.remove("customers", "id", "C1004");
        click(row(mine, 2).findViewById(R.id.ll_delete));
        confirm();
        // A refusal changes nothing on screen, so there is no condition to wait for; settle lets
        // the request and its answer finish before counting.
        settle();
        assertEquals(3, count(mine));
        server.store.table("customers").add(sun);
        // After the price sort, row 1 is 王先生, whose record C1001 the store loses on this delete.
        click(row(mine, 1).findViewById(R.id.ll_delete));
        confirm();
        waitFor("delete", () -> count(mine) == 2);
        assertEquals("删除成功", toast());
        assertEquals(null, customer("C1001"));
        assertEquals("[孙小姐, 李女士]", names(mine).toString());
    }

    @Test
    public void customerTabsKeepTheirListsWhenTheSystemRebuildsTheScreen() {
        startLoggedIn();
        // page finds the tabs by pager tag, so the fragments restored after recreation are found
        // too.
        PassengerActivity p = rebuilt(PassengerActivity.class);
        assertEquals("[王先生]", names(page(p, R.id.customer_viewpager, 1, 1)).toString());
        assertEquals("[李女士]", names(page(p, R.id.customer_viewpager, 2, 1)).toString());
    }

    @Test
    public void aPublicPoolCustomerIsTakenPrivate() {
        PassengerActivity p = openPassenger();
        ((TabLayout) p.findViewById(R.id.tab)).getTabAt(3).select();
        CommCustomerActivity comm = follow(CommCustomerActivity.class);
        UltimateRecyclerView pool = page(comm, R.id.house_viewpager, 0, 2);
        assertEquals("赵先生", text(row(pool, 1), "name"));
        assertEquals("[钱先生]", names(page(comm, R.id.house_viewpager, 2, 1)).toString());
        // ll_edit on a pool row takes the customer private after confirmation: the pool shrinks to
        // 1, and the store's record gets isComm 0 and personId 1001.
        click(row(pool, 1).findViewById(R.id.ll_edit));
        confirm();
        waitFor("taken private", () -> count(pool) == 1);
        assertEquals("公客转私客成功", toast());
        assertEquals("0", customer("C1003").getString("isComm"));
        assertEquals("1001", customer("C1003").getString("personId"));
    }

    @Test
    public void searchByNameOpensTheCustomerAndKeepsHistory() {
        PassengerActivity p = openPassenger();
        UltimateRecyclerView mine = page(p, R.id.customer_viewpager, 0, 3);
        click(row(mine, 0).findViewById(R.id.ll_search));
        MyCustomerQueryActivity q = follow(MyCustomerQueryActivity.class);
        // Before any search the history is empty, so the no-record view shows.
        assertEquals(View.VISIBLE, q.findViewById(R.id.fl_no_record).getVisibility());
        ((EditText) q.findViewById(R.id.et_search)).setText("王");
        // In the query results, unlike the pager lists, position 0 is already a customer.
        UltimateRecyclerView found = list(q.getWindow().getDecorView(), R.id.recycler_view, 1);
        click(row(found, 0).findViewById(R.id.ll_item));
        assertEquals("C1001", follow(CustomerDetailsActivity.class).getIntent().getStringExtra("id"));

        // A second visit lists the customer opened from the first search as one history record,
        // which tv_clear_record then empties.
        click(row(mine, 0).findViewById(R.id.ll_search));
        MyCustomerQueryActivity again = follow(MyCustomerQueryActivity.class);
        android.widget.ListView records = (android.widget.ListView) again.findViewById(R.id.record_listview);
        assertEquals(1, records.getAdapter().getCount());
        assertEquals("王先生", ((com.rallevel.slh_house.bean.CustomerList) records.getAdapter().getItem(0)).getName());
        click(again.findViewById(R.id.tv_clear_record));
        assertEquals(View.VISIBLE, again.findViewById(R.id.fl_no_record).getVisibility());
    }

    @Test
    public void listsPageTenAtATime() {
        // Nine clones of C1004, with ids C200 to C208 and creation dates 2016-01 to 2016-09, raise
        // the first page's list from 3 to 12 rows.
        for (int i = 0; i < 9; i++)
            server.store.table("customers").add(((com.alibaba.fastjson.JSONObject) customer("C1004").clone())
                    .fluentPut("id", "C20" + i).fluentPut("name", "客户" + i).fluentPut("creationDate", "2016-0" + (i + 1)));
        // The list is taken without a fixed row count, since it grows while the test waits.
        UltimateRecyclerView mine = (UltimateRecyclerView) page(openPassenger(), R.id.customer_viewpager, 0).findViewById(R.id.ultimate_recycler_view);
        // Once 10 rows are in, each pass lays the list out to its last row before checking for all
        // 12.
        waitFor("two pages", () -> count(mine) >= 10 && row(mine, count(mine)) != null && count(mine) == 12);
        // With every row loaded, loading more is switched off.
        assertEquals(false, mine.isLoadMoreEnabled());
        assertEquals("客户0", text(row(mine, 12), "name"));
    }

    @Test
    public void withoutRightsNothingIsDeletedOrTakenPrivate() {
        MainActivity main = startLoggedIn();
        // The rights are emptied on the store's user record after login, so later requests see the
        // user without customer rights.
        server.store.find("users", "userId", "1001").fluentPut("customerRights", new com.alibaba.fastjson.JSONObject());
        click(((android.view.ViewGroup) main.findViewById(R.id.tabbar_container)).getChildAt(2));
        click(main.findViewById(R.id.ll_my_customer));
        MyCustomerActivity my = follow(MyCustomerActivity.class);
        UltimateRecyclerView mine = page(my, R.id.house_viewpager, 0, 3);
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Without the right, delete opens no dialog; the check against before at the end covers
        // this tap too.
        click(row(mine, 1).findViewById(R.id.ll_delete));
        ((TabLayout) my.findViewById(R.id.tab)).getTabAt(3).select();
        CommCustomerActivity comm = follow(CommCustomerActivity.class);
        UltimateRecyclerView pool = page(comm, R.id.house_viewpager, 0, 1);
        assertEquals("钱先生", text(row(pool, 1), "name"));
        click(row(pool, 1).findViewById(R.id.ll_edit));
        settle();
        // Nothing was deleted or taken private: the store still holds 5 customers, C1005 keeps
        // isComm 1, and no dialog appeared after before.
        assertEquals(5, server.store.table("customers").size());
        assertEquals("1", customer("C1005").getString("isComm"));
        assertEquals(before, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void aViewingsCustomerIsFoundAmongPrivateAndPublicOnes() {
        UltimateRecyclerView mine = page(openPassenger(), R.id.customer_viewpager, 0, 3);
        click(row(mine, 1).findViewById(R.id.ll_see));
        InputCustomerSeeActivity input = follow(InputCustomerSeeActivity.class);
        ChooseView chosen = (ChooseView) input.findViewById(R.id.choos_customer);
        // The viewing screen opens prefilled with the customer of the tapped row.
        waitFor("prefill", () -> "已选择1条客源".equals(chosen.tvContent.getText().toString()));
        click(chosen);
        SearchCustomerActivity search = follow(SearchCustomerActivity.class);
        // The customer search starts with 3 rows, and both btn_search and tv_menu search for the
        // typed text.
        UltimateRecyclerView found = list(search.getWindow().getDecorView(), R.id.recycler_view, 3);
        ((EditText) search.findViewById(R.id.et_search)).setText("王");
        click(search.findViewById(R.id.btn_search));
        waitFor("王", () -> count(found) == 1);
        ((EditText) search.findViewById(R.id.et_search)).setText("赵");
        click(search.findViewById(R.id.tv_menu));
        waitFor("赵", () -> count(found) == 1 && "赵先生".equals(text(row(found, 0), "name")));
        // 赵先生 is the public pool's first customer in the earlier test, so this search reaches
        // public customers as well as private ones.
        click(row(found, 0).findViewById(R.id.ll_item));
        click(search.findViewById(R.id.btn_save));
        // answer hands the search result back to the viewing screen as RESULT_OK; its watcher list
        // then holds only the picked customer with a price range.
        answer(input, SearchCustomerActivity.class, shadowOf(search).getResultIntent());
        ListView tourists = (ListView) input.findViewById(R.id.lv_take_watcher);
        assertEquals(1, tourists.getAdapter().getCount());
        assertEquals("赵先生  200万~400万", text(tourists.getAdapter().getView(0, null, tourists), R.id.tv_name));
    }
}
