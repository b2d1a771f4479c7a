package com.rallevel.slh_house;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.widget.ChooseView;

/** A house's detail opened as the house list opens it, and reading the screens it leads to. */
public abstract class HouseTestBase extends AppTestBase {

    /** Logs in, opens the detail with the extras a house row passes, and waits for all its sections. */
    NewHouseDetialsActivity detail(String id, String useid) {
        // Each section of the detail loads on its own, so a test must wait for all of them before
        // reading any.
        startLoggedIn();
        NewHouseDetialsActivity d = open(NewHouseDetialsActivity.class, new Intent().putExtra("id", id).putExtra("useid", useid));
        waitFor("detail", () -> text(d, R.id.tv_buildName).length() > 0 && text(d, R.id.tv_follow_total).length() > 0
                && text(d, R.id.tv_see_total).length() > 0 && text(d, R.id.tv_dynamic_total).length() > 0
                && text(d, R.id.tv_match_total).length() > 0 && content(d, R.id.cv_key_person).length() > 0
                && content(d, R.id.cv_sole_person).length() > 0 && content(d, R.id.cv_prosp_person).length() > 0
                && ((TextView) d.findViewById(R.id.ll_build_info).findViewWithTag("address")).length() > 0);
        return d;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String content(Activity a, int id) {
        String s = ((ChooseView) a.findViewById(id)).getContent();
        // An unset chooser reads as "", so callers can compare it or take its length without a
        // null check.
        return s == null ? "" : s;
    }

    /** The number of records a list screen holds. */
    static int rows(Activity a) {
        // Counts the adapter's records rather than the laid-out views, so rows off screen count
        // too.
        return ((UltimateViewAdapter) ((UltimateRecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).getAdapterItemCount();
    }

    /** The n-th row of a list screen, laid out. */
    static View row(Activity a, int n) {
        UltimateRecyclerView list = (UltimateRecyclerView) a.findViewById(R.id.recycler_view);
        // Rows exist as child views only after a layout. Only rows that fit in 1920 px are
        // created, and n matches the record position only while the list sits at its top.
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 1080, 1920);
        return list.mRecyclerView.getChildAt(n);
    }
}
