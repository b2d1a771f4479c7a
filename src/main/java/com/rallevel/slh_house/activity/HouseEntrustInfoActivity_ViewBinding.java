/*
 * Binds HouseEntrustInfoActivity's three display widgets and three image grids with ButterKnife.
 * It assigns them into the activity's fields on construction and nulls them in unbind(). None of
 * these views gets a listener; the activity attaches its own grid click handlers.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.MyGridView;

public class HouseEntrustInfoActivity_ViewBinding<T extends HouseEntrustInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HouseEntrustInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseDate = Utils.findRequiredViewAsType(source, R.id.choose_date, "field 'chooseDate'", ChooseView.class);
    target.inputMoney = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'inputMoney'", InputView.class);
    target.chooseName = Utils.findRequiredViewAsType(source, R.id.choose_name, "field 'chooseName'", ChooseView.class);
    target.gvEntrustImage = Utils.findRequiredViewAsType(source, R.id.gv_entrust_image, "field 'gvEntrustImage'", MyGridView.class);
    target.gvHouseImage = Utils.findRequiredViewAsType(source, R.id.gv_house_image, "field 'gvHouseImage'", MyGridView.class);
    target.gvIDImage = Utils.findRequiredViewAsType(source, R.id.gv_ID_image, "field 'gvIDImage'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind() sets target to null at its end, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseDate = null;
    target.inputMoney = null;
    target.chooseName = null;
    target.gvEntrustImage = null;
    target.gvHouseImage = null;
    target.gvIDImage = null;

    this.target = null;
  }
}
