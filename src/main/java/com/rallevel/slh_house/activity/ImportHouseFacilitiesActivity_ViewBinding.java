/*
 * Connects the activity's annotated view fields to views found under the given root and sends
 * clicks from six views to the activity's onClick, which tells them apart by view id. The
 * constructor must run before the activity touches those fields. unbind reverses every step once:
 * it clears the fields, detaches the listeners and drops the target.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.ListViewForScrollView;
import com.rallevel.slh_house.widget.MyGridView;

public class ImportHouseFacilitiesActivity_ViewBinding<T extends ImportHouseFacilitiesActivity> implements Unbinder {
    protected T target;

    /**
     * Each field holds one clickable view so unbind can detach its listener. The "yes", "no" and
     * save views live only here, since the activity has no field for them.
     */
    private View view2131558707;
    private View view2131558705;
    private View view2131558712;
    private View view2131558851;
    private View view2131558854;
    private View view2131558553;

    @UiThread
    public ImportHouseFacilitiesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time if the id is missing or the view has the wrong
        // type; the quoted text names the field in that error.
        target.input_propertyfee = Utils.findRequiredViewAsType(source, R.id.input_propertyfee, "field 'input_propertyfee'", InputView.class);
        target.input_air_conditioner = Utils.findRequiredViewAsType(source, R.id.input_air_conditioner, "field 'input_air_conditioner'", InputView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        // One lookup serves both as the activity's field and as a click source, so the cast to
        // ChooseView and the listener apply to the same view.
        view = Utils.findRequiredView(source, R.id.choose_gasflag, "field 'choose_gasflag' and method 'onClick'");
        target.choose_gasflag = Utils.castView(view, R.id.choose_gasflag, "field 'choose_gasflag'", ChooseView.class);
        view2131558707 = view;
        // The debouncing listener drops rapid repeat taps, which keeps a double tap on save from
        // sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_line, "field 'choose_line' and method 'onClick'");
        target.choose_line = Utils.castView(view, R.id.choose_line, "field 'choose_line'", ChooseView.class);
        view2131558705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_isshcool = Utils.findRequiredViewAsType(source, R.id.iv_isshcool, "field 'iv_isshcool'", ImageView.class);
        target.iv_isnoshcool = Utils.findRequiredViewAsType(source, R.id.iv_isnoshcool, "field 'iv_isnoshcool'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.choose_school, "field 'choose_school' and method 'onClick'");
        target.choose_school = Utils.castView(view, R.id.choose_school, "field 'choose_school'", ChooseView.class);
        view2131558712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gv_furniture = Utils.findRequiredViewAsType(source, R.id.gv_furniture, "field 'gv_furniture'", MyGridView.class);
        target.lv_school = Utils.findRequiredViewAsType(source, R.id.lv_school, "field 'lv_school'", ListViewForScrollView.class);
        // These views are click sources only, so they are found but not cast or stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.ll_isschool, "method 'onClick'");
        view2131558851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_isnoschool, "method 'onClick'");
        view2131558854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view2131558553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the activity's view fields and detaches all six listeners; a second call finds target
     * already null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.input_propertyfee = null;
        target.input_air_conditioner = null;
        target.view1 = null;
        target.choose_gasflag = null;
        target.choose_line = null;
        target.iv_isshcool = null;
        target.iv_isnoshcool = null;
        target.choose_school = null;
        target.gv_furniture = null;
        target.lv_school = null;

        view2131558707.setOnClickListener(null);
        view2131558707 = null;
        view2131558705.setOnClickListener(null);
        view2131558705 = null;
        view2131558712.setOnClickListener(null);
        view2131558712 = null;
        view2131558851.setOnClickListener(null);
        view2131558851 = null;
        view2131558854.setOnClickListener(null);
        view2131558854 = null;
        view2131558553.setOnClickListener(null);
        view2131558553 = null;

        // Clearing target marks the bindings as released, which the null check at the top relies
        // on.
        this.target = null;
    }
}
