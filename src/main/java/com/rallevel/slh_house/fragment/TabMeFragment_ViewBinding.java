/*
 * Finds the fragment's header and layout views by id and stores them in its fields, and sends taps
 * on thirteen views to its onClick; unbind undoes both. The constructor must run on the inflated
 * layout before the fragment reads those fields. unbind may run only once, and the clickViews
 * array links the two phases.
 */
package com.rallevel.slh_house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.FocusedTextView;

/**
 * Binds TabMeFragment's header views and the entries of the "me" tab, all sharing its onClick.
 */
public class TabMeFragment_ViewBinding<T extends TabMeFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /** Click sources kept so unbind() can detach their listeners. */
  private View[] clickViews;

  @UiThread
  public TabMeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, so a layout mismatch fails here and not later.
    target.fl_top = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'fl_top'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FocusedTextView.class);
    target.tvMeNickName = Utils.findRequiredViewAsType(source, R.id.tv_me_nickname, "field 'tvMeNickName'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", FocusedTextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.tv_apartment_num = Utils.findRequiredViewAsType(source, R.id.tv_apartment_num, "field 'tv_apartment_num'", TextView.class);
    target.mainAblAppBar = Utils.findRequiredViewAsType(source, R.id.main_abl_app_bar, "field 'mainAblAppBar'", AppBarLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);

    View view;
    // tv_menu and iv_me_head are looked up here for their fields and again in the loop below for
    // their click listeners.
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_me_head, "field 'ivMeHead' and method 'onClick'");
    target.ivMeHead = Utils.castView(view, R.id.iv_me_head, "field 'ivMeHead'", RoundedImageView.class);

    // Every id here gets the same listener, which forwards the tapped view to target.onClick;
    // tv_me_nickname is also a bound field.
    int[] ids = {R.id.tv_menu, R.id.ll_my_customer, R.id.iv_me_head, R.id.ll_my_house, R.id.ll_my_apartment,
        R.id.tv_follow, R.id.tv_see, R.id.tv_task, R.id.tv_work_statistics, R.id.tv_message, R.id.tv_my_qcode,
        R.id.tv_version_info, R.id.tv_me_nickname};
    // Sized from ids so each found view has a slot, which lets unbind detach exactly the listeners
    // set here.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // ButterKnife's debouncing listener drops a tap that follows too closely on an accepted one,
      // before doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_top = null;
    target.tvMenu = null;
    target.tvTitle = null;
    target.ivMeHead = null;
    target.tvMeNickName = null;
    target.tvDept = null;
    target.coordinatorLayout = null;
    target.tv_apartment_num = null;
    target.mainAblAppBar = null;
    target.rlTop = null;
    target.scrollView = null;

    // The listeners capture target, so clearing them stops these views from holding on to the
    // fragment.
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
