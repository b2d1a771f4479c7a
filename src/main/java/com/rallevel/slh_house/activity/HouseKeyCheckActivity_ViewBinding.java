/*
 * Connects HouseKeyCheckActivity's annotated view fields and its onClick method to views found
 * under a root view, and undoes that in unbind. The constructor looks up each id, stops with an
 * error if a required view is absent, writes the view into the target's field and puts debounced
 * listeners on tv_more, btn_disagree and btn_agree that all call onClick. It keeps those three
 * views so unbind can remove their listeners; unbind then nulls every field and the target, and a
 * second call throws.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.MyGridView;

public class HouseKeyCheckActivity_ViewBinding<T extends HouseKeyCheckActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to tell whether bindings were already
   * cleared.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View viewTvMore;

  private View viewBtnDisagree;

  private View viewBtnAgree;

  @UiThread
  public HouseKeyCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    View view;
    // tv_more is both a field and a click source, so it is found once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chooseKey = Utils.findRequiredViewAsType(source, R.id.choose_key, "field 'chooseKey'", ChooseView.class);
    target.chooseTime = Utils.findRequiredViewAsType(source, R.id.choose_time, "field 'chooseTime'", ChooseView.class);
    target.chooseName = Utils.findRequiredViewAsType(source, R.id.choose_name, "field 'chooseName'", ChooseView.class);
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", MyGridView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply_uesr, "field 'tvApply'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvTime'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_branch_manager, "field 'tvManager'", TextView.class);
    target.tvManagerPhone = Utils.findRequiredViewAsType(source, R.id.tv_branch_manager_phone, "field 'tvManagerPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvAddress'", TextView.class);
    target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", TextView.class);
    target.et_suggest = Utils.findRequiredViewAsType(source, R.id.et_check_suggest, "field 'et_suggest'", EditText.class);
    target.ll_real_people = Utils.findRequiredViewAsType(source, R.id.ll_real_people, "field 'll_real_people'", LinearLayout.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_check_suggest, "field 'tvSuggest'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.tvCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckState'", TextView.class);
    // The two buttons have no fields in the activity; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onClick'");
    viewBtnDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    viewBtnAgree = view;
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

    target.llMore = null;
    target.tvMore = null;
    target.chooseKey = null;
    target.chooseTime = null;
    target.chooseName = null;
    target.gvImage = null;
    target.tvApply = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.tvBranch = null;
    target.tvManager = null;
    target.tvManagerPhone = null;
    target.tvAddress = null;
    target.tvCheckUser = null;
    target.et_suggest = null;
    target.ll_real_people = null;
    target.tvSuggest = null;
    target.ll_all = null;
    target.tvCheckState = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewBtnDisagree.setOnClickListener(null);
    viewBtnDisagree = null;
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;

    // Clearing the target makes any later unbind call throw instead of touching a released
    // activity.
    this.target = null;
  }
}
