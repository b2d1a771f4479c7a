/*
 * Binds the follow-up form of InputApartmentHomeFollowActivity: the building-name text, the
 * content editor and the save button. Save clicks go to the activity's onClick through a
 * debouncing listener. unbind clears the two fields and the button's listener, and throws if
 * called a second time.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.FocusedTextView;

public class InputApartmentHomeFollowActivity_ViewBinding<T extends InputApartmentHomeFollowActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the save button's listener; the activity keeps no field for
   * this button.
   */
  private View viewBtnSave;

  @UiThread
  public InputApartmentHomeFollowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_buildName = Utils.findRequiredViewAsType(source, R.id.tv_buildName, "field 'tv_buildName'", FocusedTextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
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

    target.tv_buildName = null;
    target.et_content = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    this.target = null;
  }
}
