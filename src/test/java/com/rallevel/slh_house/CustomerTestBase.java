package com.rallevel.slh_house;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.activity.PassengerActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the customer tests share: the way to the customer screens and reading their lists. */
public abstract class CustomerTestBase extends AppTestBase {

    /** From the launcher to 客源 on the home grid. */
    protected PassengerActivity openPassenger() {
        AdapterView grid = (AdapterView) startLoggedIn().findViewById(R.id.gv_home_icon);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        return follow(PassengerActivity.class);
    }

    /** The list of page i of a screen's customer pager, once it holds n customers. */
    protected UltimateRecyclerView page(FragmentActivity a, int pager, int i, int n) {
        return list(page(a, pager, i), R.id.ultimate_recycler_view, n);
    }

    static View page(FragmentActivity a, int pager, int i) {
        // by the pager's tag, which also finds the pages that the system rebuilt
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView();
    }

    protected UltimateRecyclerView list(View root, int id, int n) {
        UltimateRecyclerView list = (UltimateRecyclerView) root.findViewById(id);
        waitFor(n + " rows", () -> count(list) == n);
        return list;
    }

    static int count(UltimateRecyclerView list) {
        return ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount();
    }

    /** The row at an adapter position, laid out as the screen shows it. */
    static View row(UltimateRecyclerView list, int position) {
        RecyclerView rv = list.mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, Object idOrTag) {
        View v = idOrTag instanceof Integer ? root.findViewById((Integer) idOrTag) : root.findViewWithTag(idOrTag);
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps entry i of the open list dialog (DialogManager.showListDialog). */
    protected void pick(int i) {
        RecyclerView rv = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        click(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    protected void dialogClick(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    protected void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        click(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Hands data back as RESULT_OK to what a started for the result of an intent of `what` (a class or an action). */
    protected void answer(Activity a, Object what, android.content.Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
        } while (!(what instanceof Class ? r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(((Class) what).getName())
                : what.equals(r.intent.getAction())));
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    protected JSONObject customer(String id) {
        return server.store.find("customers", "id", id);
    }
}
