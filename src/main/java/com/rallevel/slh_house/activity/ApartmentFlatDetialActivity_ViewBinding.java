/*
 * Connects ApartmentFlatDetialActivity's @BindView fields to the views of its layout. The
 * constructor looks up each view by id in source and assigns it to the matching field of target.
 * unbind sets those fields back to null and can be called only once.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.viewpager.RollViewPager;

public class ApartmentFlatDetialActivity_ViewBinding<T extends ApartmentFlatDetialActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public ApartmentFlatDetialActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here. The "field '…'"
    // text names the field in that error.
    target.vp_house_img = Utils.findRequiredViewAsType(source, R.id.vp_house_img, "field 'vp_house_img'", RollViewPager.class);
    target.tv_buildName = Utils.findRequiredViewAsType(source, R.id.tv_buildName, "field 'tv_buildName'", TextView.class);
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
    target.tv_traffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tv_traffic'", TextView.class);
    target.tv_rent_money = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tv_rent_money'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.ll_top_map = Utils.findRequiredViewAsType(source, R.id.ll_top_map, "field 'll_top_map'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.ll_map = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    target.dots_ll = Utils.findRequiredViewAsType(source, R.id.dots_ll, "field 'dots_ll'", LinearLayout.class);
    target.rt_top = Utils.findRequiredViewAsType(source, R.id.rt_top, "field 'rt_top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_house_img = null;
    target.tv_buildName = null;
    target.tv_house_name = null;
    target.tv_traffic = null;
    target.tv_rent_money = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.mMapView = null;
    target.ll_top_map = null;
    target.scroll = null;
    target.ll_map = null;
    target.dots_ll = null;
    target.rt_top = null;

    // Dropping the reference lets the activity be collected and makes the check above fire on any
    // later call.
    this.target = null;
  }
}
