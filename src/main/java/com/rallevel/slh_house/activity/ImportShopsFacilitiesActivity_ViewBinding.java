/*
 * Connects ImportShopsFacilitiesActivity's view fields to the views in its layout, and sends
 * clicks on six views to the activity's single onClick, each through a debouncing listener. The
 * constructor looks up every view by id and fails at once if one is absent. It stores on the
 * activity the views it keeps as fields, and holds the six clickable views here. unbind reverses
 * this: it clears the activity fields, detaches each listener and drops every reference. A second
 * call throws, because target is already null.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.MyGridView;

/**
 * Binds the shop facility form (the shared facilities layout) and routes its buttons and pickers to onClick.
 */
public class ImportShopsFacilitiesActivity_ViewBinding<T extends ImportShopsFacilitiesActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their listeners; btn_edit, btn_save, btn_more
   * and btn_back have no field on the activity.
   */
  private View btn_edit_view;

  private View choose_line_view;

  private View choose_gasflag_view;

  private View btn_save_view;

  private View btn_more_view;

  private View btn_back_view;

  @UiThread
  public ImportShopsFacilitiesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.gv_furniture = Utils.findRequiredViewAsType(source, R.id.gv_furniture, "field 'gv_furniture'", MyGridView.class);
    // choose_gasflag is both a field and a click source, so the same view is cast to ChooseView
    // for the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.choose_gasflag, "field 'choose_gasflag' and method 'onClick'");
    target.choose_gasflag = Utils.castView(view, R.id.choose_gasflag, "field 'choose_gasflag'", ChooseView.class);
    choose_gasflag_view = view;
    // DebouncingOnClickListener ignores a click that comes again before the UI thread's next pass,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_line, "field 'choose_line' and method 'onClick'");
    target.choose_line = Utils.castView(view, R.id.choose_line, "field 'choose_line'", ChooseView.class);
    choose_line_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.input_propertyfee = Utils.findRequiredViewAsType(source, R.id.input_propertyfee, "field 'input_propertyfee'", InputView.class);
    target.input_air_conditioner = Utils.findRequiredViewAsType(source, R.id.input_air_conditioner, "field 'input_air_conditioner'", InputView.class);
    // These buttons are looked up only for their click handling; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
    btn_edit_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btn_save_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    btn_more_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btn_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_more = null;
    target.gv_furniture = null;
    target.choose_gasflag = null;
    target.choose_line = null;
    target.input_propertyfee = null;
    target.input_air_conditioner = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would otherwise keep it reachable from the view.
    btn_edit_view.setOnClickListener(null);
    btn_edit_view = null;
    choose_line_view.setOnClickListener(null);
    choose_line_view = null;
    choose_gasflag_view.setOnClickListener(null);
    choose_gasflag_view = null;
    btn_save_view.setOnClickListener(null);
    btn_save_view = null;
    btn_more_view.setOnClickListener(null);
    btn_more_view = null;
    btn_back_view.setOnClickListener(null);
    btn_back_view = null;

    this.target = null;
  }
}
