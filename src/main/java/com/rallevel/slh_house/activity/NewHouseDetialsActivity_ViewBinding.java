/*
 * Binds a house-detail activity's views to its fields and click handling, and later undoes that
 * binding. The constructor looks up each required view in the source tree by resource id, checks
 * it against the field's declared type and assigns it to the target. Sixteen of the views also get
 * a debouncing click listener that calls target.onClick, and those sixteen views are kept in
 * private fields here so the listeners can be removed later. After construction, unbind may be
 * called exactly once: it nulls the target's view fields, detaches the listeners and drops the
 * target, so a second call throws.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.FocusedTextView;
import com.rallevel.slh_house.widget.MyGridView;
import com.rallevel.slh_house.widget.OverMoreScrollView;

/**
 * The type parameter lets a subclass of NewHouseDetialsActivity be bound through the same code,
 * because every field and onClick used here is reached through T. Each instance is bound to one
 * target for its whole life.
 */
public class NewHouseDetialsActivity_ViewBinding<T extends NewHouseDetialsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. A null value is the only marker
   * unbind uses to detect that the bindings are already cleared.
   */
  protected T target;

  /**
   * This and the fifteen fields after it hold the views that got a click listener. The target does
   * not keep a field for every one of them, for example ll_see_record and tv_do_share. Without
   * these references, unbind could not reach those views to remove their listeners.
   */
  private View ll_do_call2_view;

  private View cv_prosp_person_view;

  private View cv_key_person_view;

  private View cv_sole_person_view;

  private View rt_improve_baseinfo_view;

  private View rt_improve_fixinfo_view;

  private View ll_see_record_view;

  private View ll_follw_record_view;

  private View ll_met_customer_view;

  private View ll_dynamic_record_view;

  private View tv_do_share_view;

  private View tv_do_follow_view;

  private View tv_do_remark_view;

  private View tv_do_call_view;

  private View tv_do_see_view;

  private View iv_call_view;

  /**
   * Must run on the UI thread. source is the root used for every lookup, so every id below must
   * exist under it. A missing id stops the constructor with an exception that carries the quoted
   * description string, and any assignments already made to target stay in place.
   */
  @UiThread
  public NewHouseDetialsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step. A view with the right id but
    // the wrong class fails with a message naming the field, instead of a ClassCastException that
    // names no field.
    target.ll_tools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'll_tools'", LinearLayout.class);
    target.tv_do_call2 = Utils.findRequiredViewAsType(source, R.id.tv_do_call2, "field 'tv_do_call2'", TextView.class);
    // One local variable is reused for every view that needs both a field and a listener. It is
    // reassigned before each use, so its value never carries over from one block to the next.
    View view;
    // The lookup and the cast are split for views that also take a click listener. The uncast View
    // is needed for setOnClickListener and for the private field, and the description mentions the
    // method so a missing-view error names both uses.
    view = Utils.findRequiredView(source, R.id.ll_do_call2, "field 'll_do_call2' and method 'onClick'");
    target.ll_do_call2 = Utils.castView(view, R.id.ll_do_call2, "field 'll_do_call2'", LinearLayout.class);
    // Keeping the uncast view here is what lets unbind clear the listener even after
    // target.ll_do_call2 has been nulled.
    ll_do_call2_view = view;
    // A debouncing listener ignores a click that arrives while an earlier click on any debouncing
    // listener is still being handled. Two fast taps, even on two different buttons bound here,
    // therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this class calls the same target method and passes the clicked view,
        // so onClick has to tell the sources apart itself, for example by the view's id.
        target.onClick(clickedView);
      }
    });
    // Views from here on that take no listener are only assigned. unbind clears them just by
    // nulling the field, because nothing else refers back to them.
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.vp_house_img = Utils.findRequiredViewAsType(source, R.id.vp_house_img, "field 'vp_house_img'", ViewPager.class);
    target.tv_house_img_number = Utils.findRequiredViewAsType(source, R.id.tv_house_img_number, "field 'tv_house_img_number'", TextView.class);
    // The declared class is FocusedTextView, not TextView, so the layout must use that widget for
    // this id. A plain TextView would fail the type check even though the id matches.
    target.tv_buildName = Utils.findRequiredViewAsType(source, R.id.tv_buildName, "field 'tv_buildName'", FocusedTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", TextView.class);
    target.tv_change_price = Utils.findRequiredViewAsType(source, R.id.tv_change_price, "field 'tv_change_price'", TextView.class);
    target.tv_month_price = Utils.findRequiredViewAsType(source, R.id.tv_month_price, "field 'tv_month_price'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
    target.tv_dir = Utils.findRequiredViewAsType(source, R.id.tv_dir, "field 'tv_dir'", TextView.class);
    target.tv_statusName = Utils.findRequiredViewAsType(source, R.id.tv_statusName, "field 'tv_statusName'", TextView.class);
    // MyGridView and the other custom widget types below are checked the same way as framework
    // types. Changing the widget in the layout means changing the target field's type to match.
    target.gv_house_tag = Utils.findRequiredViewAsType(source, R.id.gv_house_tag, "field 'gv_house_tag'", MyGridView.class);
    target.tv_maintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'tv_maintain'", FocusedTextView.class);
    target.tv_inputName = Utils.findRequiredViewAsType(source, R.id.tv_inputName, "field 'tv_inputName'", FocusedTextView.class);
    // The three ChooseView blocks follow the same pattern as ll_do_call2: the field gets the cast
    // view, this class keeps the uncast view, and clicks go to onClick.
    view = Utils.findRequiredView(source, R.id.cv_prosp_person, "field 'cv_prosp_person' and method 'onClick'");
    target.cv_prosp_person = Utils.castView(view, R.id.cv_prosp_person, "field 'cv_prosp_person'", ChooseView.class);
    cv_prosp_person_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_key_person, "field 'cv_key_person' and method 'onClick'");
    target.cv_key_person = Utils.castView(view, R.id.cv_key_person, "field 'cv_key_person'", ChooseView.class);
    cv_key_person_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_sole_person, "field 'cv_sole_person' and method 'onClick'");
    target.cv_sole_person = Utils.castView(view, R.id.cv_sole_person, "field 'cv_sole_person'", ChooseView.class);
    cv_sole_person_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This group of lookups has no listener. The order of the assignments does not matter for
    // correctness, because each one reads only source and writes a single target field.
    target.tv_propertyfee = Utils.findRequiredViewAsType(source, R.id.tv_propertyfee, "field 'tv_propertyfee'", TextView.class);
    target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", TextView.class);
    target.tv_subway_line = Utils.findRequiredViewAsType(source, R.id.tv_subway_line, "field 'tv_subway_line'", FocusedTextView.class);
    target.ll_support_info_more = Utils.findRequiredViewAsType(source, R.id.ll_support_info_more, "field 'll_support_info_more'", LinearLayout.class);
    target.ll_mat_info = Utils.findRequiredViewAsType(source, R.id.ll_mat_info, "field 'll_mat_info'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_markinfo = Utils.findRequiredViewAsType(source, R.id.tv_markinfo, "field 'tv_markinfo'", TextView.class);
    target.tv_see_total = Utils.findRequiredViewAsType(source, R.id.tv_see_total, "field 'tv_see_total'", TextView.class);
    target.tv_see_cusName = Utils.findRequiredViewAsType(source, R.id.tv_see_cusName, "field 'tv_see_cusName'", TextView.class);
    target.ll_see_data = Utils.findRequiredViewAsType(source, R.id.ll_see_data, "field 'll_see_data'", LinearLayout.class);
    target.ll_see_info = Utils.findRequiredViewAsType(source, R.id.ll_see_info, "field 'll_see_info'", LinearLayout.class);
    target.tv_follow_total = Utils.findRequiredViewAsType(source, R.id.tv_follow_total, "field 'tv_follow_total'", TextView.class);
    target.tv_follow_content = Utils.findRequiredViewAsType(source, R.id.tv_follow_content, "field 'tv_follow_content'", TextView.class);
    target.tv_follow_person = Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'tv_follow_person'", FocusedTextView.class);
    target.tv_follow_date = Utils.findRequiredViewAsType(source, R.id.tv_follow_date, "field 'tv_follow_date'", TextView.class);
    target.ll_follow_info = Utils.findRequiredViewAsType(source, R.id.ll_follow_info, "field 'll_follow_info'", LinearLayout.class);
    target.tv_match_total = Utils.findRequiredViewAsType(source, R.id.tv_match_total, "field 'tv_match_total'", TextView.class);
    // RoundedImageView comes from an external library, so the layout must declare that class for
    // iv_match_head or the type check fails.
    target.iv_match_head = Utils.findRequiredViewAsType(source, R.id.iv_match_head, "field 'iv_match_head'", RoundedImageView.class);
    target.tv_match_name = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tv_match_name'", TextView.class);
    target.tv_match_num = Utils.findRequiredViewAsType(source, R.id.tv_match_num, "field 'tv_match_num'", TextView.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.tv_see_num = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tv_see_num'", TextView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.tv_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tv_price_unit'", TextView.class);
    target.tv_match_price = Utils.findRequiredViewAsType(source, R.id.tv_match_price, "field 'tv_match_price'", TextView.class);
    target.tv_match_area = Utils.findRequiredViewAsType(source, R.id.tv_match_area, "field 'tv_match_area'", TextView.class);
    target.tv_match_status = Utils.findRequiredViewAsType(source, R.id.tv_match_status, "field 'tv_match_status'", TextView.class);
    target.tv_match_grade = Utils.findRequiredViewAsType(source, R.id.tv_match_grade, "field 'tv_match_grade'", TextView.class);
    target.ll_match_info = Utils.findRequiredViewAsType(source, R.id.ll_match_info, "field 'll_match_info'", LinearLayout.class);
    target.ll_met_info = Utils.findRequiredViewAsType(source, R.id.ll_met_info, "field 'll_met_info'", LinearLayout.class);
    target.tv_dynamic_total = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_total, "field 'tv_dynamic_total'", TextView.class);
    target.tv_dynamic_option = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_option, "field 'tv_dynamic_option'", TextView.class);
    target.tv_dynamic_person = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_person, "field 'tv_dynamic_person'", FocusedTextView.class);
    target.tv_dynamic_time = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'tv_dynamic_time'", TextView.class);
    target.ll_dynamic_info = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_info, "field 'll_dynamic_info'", LinearLayout.class);
    target.ll_build_info = Utils.findRequiredViewAsType(source, R.id.ll_build_info, "field 'll_build_info'", LinearLayout.class);
    target.tv_house_number = Utils.findRequiredViewAsType(source, R.id.tv_house_number, "field 'tv_house_number'", TextView.class);
    target.tv_door_w = Utils.findRequiredViewAsType(source, R.id.tv_door_w, "field 'tv_door_w'", TextView.class);
    target.tv_door_h = Utils.findRequiredViewAsType(source, R.id.tv_door_h, "field 'tv_door_h'", TextView.class);
    target.tv_fixture = Utils.findRequiredViewAsType(source, R.id.tv_fixture, "field 'tv_fixture'", TextView.class);
    target.tv_floortype = Utils.findRequiredViewAsType(source, R.id.tv_floortype, "field 'tv_floortype'", TextView.class);
    target.tv_finarightnum = Utils.findRequiredViewAsType(source, R.id.tv_finarightnum, "field 'tv_finarightnum'", TextView.class);
    target.tv_fishbuildtime = Utils.findRequiredViewAsType(source, R.id.tv_fishbuildtime, "field 'tv_fishbuildtime'", TextView.class);
    target.air_free = Utils.findRequiredViewAsType(source, R.id.air_free, "field 'air_free'", TextView.class);
    target.tv_gasflag = Utils.findRequiredViewAsType(source, R.id.tv_gasflag, "field 'tv_gasflag'", TextView.class);
    target.tv_school_info = Utils.findRequiredViewAsType(source, R.id.tv_school_info, "field 'tv_school_info'", TextView.class);
    // The two RelativeLayout rows are bound both as fields and as click sources, in the same way
    // as the ChooseView blocks above.
    view = Utils.findRequiredView(source, R.id.rt_improve_baseinfo, "field 'rt_improve_baseinfo' and method 'onClick'");
    target.rt_improve_baseinfo = Utils.castView(view, R.id.rt_improve_baseinfo, "field 'rt_improve_baseinfo'", RelativeLayout.class);
    rt_improve_baseinfo_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_improve_fixinfo, "field 'rt_improve_fixinfo' and method 'onClick'");
    target.rt_improve_fixinfo = Utils.castView(view, R.id.rt_improve_fixinfo, "field 'rt_improve_fixinfo'", RelativeLayout.class);
    rt_improve_fixinfo_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Another run of assignments without listeners, covering the car-space and extra info rows.
    // Each one is paired with a null assignment in unbind.
    target.ll_mat_car_info = Utils.findRequiredViewAsType(source, R.id.ll_mat_car_info, "field 'll_mat_car_info'", LinearLayout.class);
    target.tv_car_number = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tv_car_number'", TextView.class);
    target.tv_car_rule = Utils.findRequiredViewAsType(source, R.id.tv_car_rule, "field 'tv_car_rule'", TextView.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.tv_car_code = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tv_car_code'", TextView.class);
    target.ll_mat_base_info = Utils.findRequiredViewAsType(source, R.id.ll_mat_base_info, "field 'll_mat_base_info'", LinearLayout.class);
    target.ll_house_used = Utils.findRequiredViewAsType(source, R.id.ll_house_used, "field 'll_house_used'", LinearLayout.class);
    target.ll_shop_wh = Utils.findRequiredViewAsType(source, R.id.ll_shop_wh, "field 'll_shop_wh'", LinearLayout.class);
    target.ll_give_hot = Utils.findRequiredViewAsType(source, R.id.ll_give_hot, "field 'll_give_hot'", LinearLayout.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.tv_furniture_info = Utils.findRequiredViewAsType(source, R.id.tv_furniture_info, "field 'tv_furniture_info'", TextView.class);
    target.ll_school = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'll_school'", LinearLayout.class);
    target.ll_house_time = Utils.findRequiredViewAsType(source, R.id.ll_house_time, "field 'll_house_time'", LinearLayout.class);
    target.tv_buile_type = Utils.findRequiredViewAsType(source, R.id.tv_buile_type, "field 'tv_buile_type'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    // findRequiredView is used without a cast because the field's type is plain View. Any widget
    // class under this id is accepted.
    target.view_mark = Utils.findRequiredView(source, R.id.view_mark, "field 'view_mark'");
    // OverMoreScrollView is a custom type, so the same rule holds: the layout must declare exactly
    // that class, or a subclass, for this id.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", OverMoreScrollView.class);
    // From here on the views are bound only for clicks. The description leaves out any field
    // because the target has no field for them, and this class's private field is the only
    // reference used to undo the listener.
    view = Utils.findRequiredView(source, R.id.ll_see_record, "method 'onClick'");
    ll_see_record_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follw_record, "method 'onClick'");
    ll_follw_record_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_met_customer, "method 'onClick'");
    ll_met_customer_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dynamic_record, "method 'onClick'");
    ll_dynamic_record_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_share, "method 'onClick'");
    tv_do_share_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_follow, "method 'onClick'");
    tv_do_follow_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_remark, "method 'onClick'");
    tv_do_remark_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_call, "method 'onClick'");
    tv_do_call_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_see, "method 'onClick'");
    tv_do_see_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last listener block. Every view in this tail section has a matching
    // setOnClickListener(null) in unbind, which relies on the constructor having filled each
    // private field.
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onClick'");
    iv_call_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls every target field assigned in the constructor, then removes the listeners in the same
   * order the private fields are declared, and finally clears target. Because nothing is reset
   * before the null check, calling it twice throws on the second call and changes nothing. A
   * constructor that threw leaves the object unusable, so unbind never runs on a partly built
   * binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local shadows the field, so the null check and all the field writes below work
    // on one value, even though this.target is cleared at the very end.
    T target = this.target;
    // This check is the guard against a double unbind. The first successful call sets this.target
    // to null, so any later call stops here with the message shown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the activity release the views once it is gone. Any code in
    // the activity that reads these fields after unbind sees null.
    target.ll_tools = null;
    target.tv_do_call2 = null;
    target.ll_do_call2 = null;
    target.ll_bottom = null;
    target.vp_house_img = null;
    target.tv_house_img_number = null;
    target.tv_buildName = null;
    target.tv_price = null;
    target.tv_unit_price = null;
    target.tv_change_price = null;
    target.tv_month_price = null;
    target.tv_area = null;
    target.tv_room = null;
    target.tv_dir = null;
    target.tv_statusName = null;
    target.gv_house_tag = null;
    target.tv_maintain = null;
    target.tv_inputName = null;
    target.cv_prosp_person = null;
    target.cv_key_person = null;
    target.cv_sole_person = null;
    target.tv_propertyfee = null;
    target.tv_use = null;
    target.tv_subway_line = null;
    target.ll_support_info_more = null;
    target.ll_mat_info = null;
    target.tv_remark = null;
    target.tv_markinfo = null;
    target.tv_see_total = null;
    target.tv_see_cusName = null;
    target.ll_see_data = null;
    target.ll_see_info = null;
    target.tv_follow_total = null;
    target.tv_follow_content = null;
    target.tv_follow_person = null;
    target.tv_follow_date = null;
    target.ll_follow_info = null;
    target.tv_match_total = null;
    target.iv_match_head = null;
    target.tv_match_name = null;
    target.tv_match_num = null;
    target.tv_follow_num = null;
    target.tv_see_num = null;
    target.ll_info = null;
    target.tv_price_unit = null;
    target.tv_match_price = null;
    target.tv_match_area = null;
    target.tv_match_status = null;
    target.tv_match_grade = null;
    target.ll_match_info = null;
    target.ll_met_info = null;
    target.tv_dynamic_total = null;
    target.tv_dynamic_option = null;
    target.tv_dynamic_person = null;
    target.tv_dynamic_time = null;
    target.ll_dynamic_info = null;
    target.ll_build_info = null;
    target.tv_house_number = null;
    target.tv_door_w = null;
    target.tv_door_h = null;
    target.tv_fixture = null;
    target.tv_floortype = null;
    target.tv_finarightnum = null;
    target.tv_fishbuildtime = null;
    target.air_free = null;
    target.tv_gasflag = null;
    target.tv_school_info = null;
    target.rt_improve_baseinfo = null;
    target.rt_improve_fixinfo = null;
    target.ll_mat_car_info = null;
    target.tv_car_number = null;
    target.tv_car_rule = null;
    target.tv_car_type = null;
    target.tv_car_code = null;
    target.ll_mat_base_info = null;
    target.ll_house_used = null;
    target.ll_shop_wh = null;
    target.ll_give_hot = null;
    target.tv_title_name = null;
    target.tv_furniture_info = null;
    target.ll_school = null;
    target.ll_house_time = null;
    target.tv_buile_type = null;
    target.ll_remark = null;
    target.view_mark = null;
    // Every field assigned in the constructor is nulled above, including view_mark and scroll. A
    // new binding must add a line here as well, or the view stays reachable from the target.
    target.scroll = null;

    // setOnClickListener(null) removes the anonymous listener, which holds a reference to target.
    // These calls assume the constructor filled all sixteen private fields, so they would throw a
    // NullPointerException if any were null.
    ll_do_call2_view.setOnClickListener(null);
    ll_do_call2_view = null;
    cv_prosp_person_view.setOnClickListener(null);
    cv_prosp_person_view = null;
    cv_key_person_view.setOnClickListener(null);
    cv_key_person_view = null;
    cv_sole_person_view.setOnClickListener(null);
    cv_sole_person_view = null;
    rt_improve_baseinfo_view.setOnClickListener(null);
    rt_improve_baseinfo_view = null;
    rt_improve_fixinfo_view.setOnClickListener(null);
    rt_improve_fixinfo_view = null;
    ll_see_record_view.setOnClickListener(null);
    ll_see_record_view = null;
    ll_follw_record_view.setOnClickListener(null);
    ll_follw_record_view = null;
    ll_met_customer_view.setOnClickListener(null);
    ll_met_customer_view = null;
    ll_dynamic_record_view.setOnClickListener(null);
    ll_dynamic_record_view = null;
    tv_do_share_view.setOnClickListener(null);
    tv_do_share_view = null;
    tv_do_follow_view.setOnClickListener(null);
    tv_do_follow_view = null;
    tv_do_remark_view.setOnClickListener(null);
    tv_do_remark_view = null;
    tv_do_call_view.setOnClickListener(null);
    tv_do_call_view = null;
    tv_do_see_view.setOnClickListener(null);
    tv_do_see_view = null;
    iv_call_view.setOnClickListener(null);
    iv_call_view = null;

    // Clearing target last is what makes the next unbind call fail the check above. It also drops
    // the binding's own reference to the activity.
    this.target = null;
  }
}
