/*
 * Binds the apartment-detail screen's views to fields of an ApartmentHomeDetialActivity and routes
 * six clickable views to its single onClick method. The constructor looks up each view by resource
 * id in source and assigns it to the matching target field. For clickable views it also keeps the
 * View in a private field, so unbind can later remove that view's listener. unbind reverses the
 * work: it nulls every bound field, detaches the six listeners and drops the target, so a second
 * unbind call fails. The constructor must run on the UI thread, and unbind must follow it exactly
 * once.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.ListViewForScrollView;
import com.rallevel.slh_house.widget.MyGridView;
import com.rallevel.slh_house.widget.viewpager.RollViewPager;

/**
 * Generic in T so subclasses of the activity can reuse this binding; T must expose every field
 * assigned below and an onClick(View) method.
 */
public class ApartmentHomeDetialActivity_ViewBinding<T extends ApartmentHomeDetialActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Each viewNNN field keeps one clickable view only so unbind can clear its listener: this one
   * holds ch_follow, and the others hold ch_leard, tv_do_see, tv_do_follow, tv_do_share and
   * tv_do_call, as assigned in the constructor.
   */
  private View view2131558625;

  private View view2131558563;

  private View view2131558631;

  private View view2131558594;

  private View view2131558595;

  private View view2131558564;

  @UiThread
  public ApartmentHomeDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch holder for each clickable view, because those need both a typed field
    // and a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the given class. The quoted description names the field in that message, so a
    // layout change fails at bind time rather than later with a null.
    target.vp_house_img = Utils.findRequiredViewAsType(source, R.id.vp_house_img, "field 'vp_house_img'", RollViewPager.class);
    target.tv_buildName = Utils.findRequiredViewAsType(source, R.id.tv_buildName, "field 'tv_buildName'", TextView.class);
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
    target.tv_traffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tv_traffic'", TextView.class);
    target.tv_rent_money = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tv_rent_money'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_orientations = Utils.findRequiredViewAsType(source, R.id.tv_orientations, "field 'tv_orientations'", TextView.class);
    target.tv_room_num = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
    target.tv_floor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tv_floor'", TextView.class);
    target.tv_charge_mode = Utils.findRequiredViewAsType(source, R.id.tv_charge_mode, "field 'tv_charge_mode'", TextView.class);
    target.tv_sex_limit = Utils.findRequiredViewAsType(source, R.id.tv_sex_limit, "field 'tv_sex_limit'", TextView.class);
    target.publish_user = Utils.findRequiredViewAsType(source, R.id.publish_user, "field 'publish_user'", TextView.class);
    target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
    // The field list_house is bound from the id list_house_type, so renaming either side must keep
    // this pairing.
    target.list_house = Utils.findRequiredViewAsType(source, R.id.list_house_type, "field 'list_house'", ListViewForScrollView.class);
    target.tv_house_feature = Utils.findRequiredViewAsType(source, R.id.tv_house_feature, "field 'tv_house_feature'", TextView.class);
    target.tv_traffic_feature = Utils.findRequiredViewAsType(source, R.id.tv_traffic_feature, "field 'tv_traffic_feature'", TextView.class);
    target.tv_eat = Utils.findRequiredViewAsType(source, R.id.tv_eat, "field 'tv_eat'", TextView.class);
    target.tv_entertainment = Utils.findRequiredViewAsType(source, R.id.tv_entertainment, "field 'tv_entertainment'", TextView.class);
    target.tv_shooping = Utils.findRequiredViewAsType(source, R.id.tv_shooping, "field 'tv_shooping'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.furniture_gv = Utils.findRequiredViewAsType(source, R.id.furniture_gv, "field 'furniture_gv'", MyGridView.class);
    target.ll_house_room = Utils.findRequiredViewAsType(source, R.id.ll_house_room, "field 'll_house_room'", LinearLayout.class);
    // Views that are both fields and click targets are first fetched untyped, then castView checks
    // their type. The description names both roles, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.ch_follow, "field 'ch_follow' and method 'onClick'");
    target.ch_follow = Utils.castView(view, R.id.ch_follow, "field 'ch_follow'", ChooseView.class);
    // Stored before the listener is attached so unbind can find this view again.
    view2131558625 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick for the first one.
    // Every handler forwards to the same target.onClick, so that method must tell the six views
    // apart by the View passed in, such as by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_follow_info = Utils.findRequiredViewAsType(source, R.id.tv_follow_info, "field 'tv_follow_info'", TextView.class);
    target.tv_build_name = Utils.findRequiredViewAsType(source, R.id.tv_build_name, "field 'tv_build_name'", TextView.class);
    target.tv_follow_time = Utils.findRequiredViewAsType(source, R.id.tv_follow_time, "field 'tv_follow_time'", TextView.class);
    target.tv_is_online = Utils.findRequiredViewAsType(source, R.id.tv_is_online, "field 'tv_is_online'", TextView.class);
    target.tv_house_stute = Utils.findRequiredViewAsType(source, R.id.tv_house_stute, "field 'tv_house_stute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ch_leard, "field 'ch_leard' and method 'onClick'");
    target.ch_leard = Utils.castView(view, R.id.ch_leard, "field 'ch_leard'", ChooseView.class);
    view2131558631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view1 and view2 are kept as plain View, so no type check is applied to them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.ll_see = Utils.findRequiredViewAsType(source, R.id.ll_see, "field 'll_see'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    target.tv_see_user = Utils.findRequiredViewAsType(source, R.id.tv_see_user, "field 'tv_see_user'", TextView.class);
    target.tv_accompany_user = Utils.findRequiredViewAsType(source, R.id.tv_accompany_user, "field 'tv_accompany_user'", TextView.class);
    target.tv_consumer_user = Utils.findRequiredViewAsType(source, R.id.tv_consumer_user, "field 'tv_consumer_user'", TextView.class);
    target.tv_consumer_faceback = Utils.findRequiredViewAsType(source, R.id.tv_consumer_faceback, "field 'tv_consumer_faceback'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.dots_ll = Utils.findRequiredViewAsType(source, R.id.dots_ll, "field 'dots_ll'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.ll_top_map = Utils.findRequiredViewAsType(source, R.id.ll_top_map, "field 'll_top_map'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.ll_map = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    target.rt_top = Utils.findRequiredViewAsType(source, R.id.rt_top, "field 'rt_top'", RelativeLayout.class);
    // tv_do_see, tv_do_follow, tv_do_share and tv_do_call are bound only for clicks. No target
    // field receives them, so the stored viewNNN reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.tv_do_see, "method 'onClick'");
    view2131558563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_follow, "method 'onClick'");
    view2131558594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_share, "method 'onClick'");
    view2131558595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_call, "method 'onClick'");
    view2131558564 = view;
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
    // Copied to a local first so the null check and the field clears act on one value.
    T target = this.target;
    // A second unbind fails here instead of dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity's views be collected after unbind; any activity code
    // that reads these fields afterwards sees null.
    target.vp_house_img = null;
    target.tv_buildName = null;
    target.tv_house_name = null;
    target.tv_traffic = null;
    target.tv_rent_money = null;
    target.tv_area = null;
    target.tv_orientations = null;
    target.tv_room_num = null;
    target.tv_floor = null;
    target.tv_charge_mode = null;
    target.tv_sex_limit = null;
    target.publish_user = null;
    target.tv_publish_time = null;
    target.list_house = null;
    target.tv_house_feature = null;
    target.tv_traffic_feature = null;
    target.tv_eat = null;
    target.tv_entertainment = null;
    target.tv_shooping = null;
    target.tv_other = null;
    target.furniture_gv = null;
    target.ll_house_room = null;
    target.ch_follow = null;
    target.tv_follow_info = null;
    target.tv_build_name = null;
    target.tv_follow_time = null;
    target.tv_is_online = null;
    target.tv_house_stute = null;
    target.ch_leard = null;
    target.view1 = null;
    target.ll_see = null;
    target.view2 = null;
    target.ll_follow = null;
    target.tv_see_user = null;
    target.tv_accompany_user = null;
    target.tv_consumer_user = null;
    target.tv_consumer_faceback = null;
    target.tv_time = null;
    target.dots_ll = null;
    target.mMapView = null;
    target.ll_top_map = null;
    target.scroll = null;
    target.ll_map = null;
    target.rt_top = null;

    // Each anonymous listener captures target, so a view that outlives the binding would keep the
    // activity reachable unless its listener is removed here.
    view2131558625.setOnClickListener(null);
    view2131558625 = null;
    view2131558631.setOnClickListener(null);
    view2131558631 = null;
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
    view2131558594.setOnClickListener(null);
    view2131558594 = null;
    view2131558595.setOnClickListener(null);
    view2131558595 = null;
    view2131558564.setOnClickListener(null);
    view2131558564 = null;

    // Cleared last so the guard above rejects any later unbind.
    this.target = null;
  }
}
