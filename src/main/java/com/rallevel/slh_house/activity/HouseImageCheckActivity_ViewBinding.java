/*
 * Connects HouseImageCheckActivity's annotated fields to views found in a given root view, and
 * routes clicks on three of them to its onClick. The constructor does all lookups at once, and
 * each required view must exist with the expected type. The three clickable views are kept so
 * unbind can detach their listeners. unbind clears the target's fields, the listeners and the
 * stored target, so a second call throws.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.MyGridView;

public class HouseImageCheckActivity_ViewBinding<T extends HouseImageCheckActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  protected T target;

  /**
   * These are kept only so unbind can remove the click listeners it attached.
   */
  private View tvMoreView;
  private View btnDisagreeView;
  private View btnAgreeView;

  @UiThread
  public HouseImageCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; views with no click
    // handling need nothing more.
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree' and method 'onClick'");
    target.btnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'btnDisagree'", Button.class);
    btnDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onClick'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply_uesr, "field 'tvApply'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvTime'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_branch_manager, "field 'tvManager'", TextView.class);
    target.tvManagerPhone = Utils.findRequiredViewAsType(source, R.id.tv_branch_manager_phone, "field 'tvManagerPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvAddress'", TextView.class);
    target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", TextView.class);
    target.et_suggest = Utils.findRequiredViewAsType(source, R.id.et_check_suggest, "field 'et_suggest'", EditText.class);
    target.tvRealPeople = Utils.findRequiredViewAsType(source, R.id.tv_real_people, "field 'tvRealPeople'", TextView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_check_suggest, "field 'tvSuggest'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.tvCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity drop its references to the view tree.
    target.tvMore = null;
    target.gvImage = null;
    target.btnDisagree = null;
    target.btnAgree = null;
    target.llMore = null;
    target.tvApply = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.tvBranch = null;
    target.tvManager = null;
    target.tvManagerPhone = null;
    target.tvAddress = null;
    target.tvCheckUser = null;
    target.et_suggest = null;
    target.tvRealPeople = null;
    target.tvSuggest = null;
    target.ll_all = null;
    target.tvCheckState = null;

    // Removing the listeners breaks the links from the views back to the target activity.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    btnDisagreeView.setOnClickListener(null);
    btnDisagreeView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;

    this.target = null;
  }
}
