/*
 * Looks up the add-key screen's views in a source view, stores four of them in the activity's
 * fields and hooks three of them to the activity's single onClick, so that method has to tell
 * clicks apart by view id. The constructor does all lookups and wiring at once. unbind reverses it
 * and may run only once, since a second call throws. The listener views are kept in private fields
 * only so that unbind can detach their listeners.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.MyGridView;

/**
 * Binds the add-key form and routes the save button and both pickers to onClick.
 */
public class AddKeyInfoActivity_ViewBinding<T extends AddKeyInfoActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  private View btn_save_view;

  private View choose_time_view;

  private View choose_name_view;

  @UiThread
  public AddKeyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an InputView; the
    // quoted text names the field in that error.
    target.inputKey = Utils.findRequiredViewAsType(source, R.id.input_key, "field 'inputKey'", InputView.class);
    view = Utils.findRequiredView(source, R.id.choose_time, "field 'chooseTime' and method 'onClick'");
    target.chooseTime = Utils.castView(view, R.id.choose_time, "field 'chooseTime'", ChooseView.class);
    choose_time_view = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread
    // re-enables clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_name, "field 'chooseName' and method 'onClick'");
    target.chooseName = Utils.castView(view, R.id.choose_name, "field 'chooseName'", ChooseView.class);
    choose_name_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", MyGridView.class);
    // The save button only needs a listener, so no target field is set and the view is kept just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btn_save_view = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputKey = null;
    target.chooseTime = null;
    target.chooseName = null;
    target.gvImage = null;

    // Detaching the listeners drops the anonymous classes' reference to the target, so these views
    // no longer keep the activity reachable.
    btn_save_view.setOnClickListener(null);
    btn_save_view = null;
    choose_time_view.setOnClickListener(null);
    choose_time_view = null;
    choose_name_view.setOnClickListener(null);
    choose_name_view = null;

    this.target = null;
  }
}
