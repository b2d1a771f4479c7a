/*
 * Connects the fields of HouseKeyListAdapter.ViewHolder to the views of one row layout, and later
 * detaches them. The constructor finds six ids under the given root view and stores each one, cast
 * to its type, in the holder. unbind clears those same fields and then drops the holder reference,
 * so it can succeed only once for each binding.
 */
package com.rallevel.slh_house.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.MyGridView;

public class HouseKeyListAdapter$ViewHolder_ViewBinding<T extends HouseKeyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that is how a second unbind call is detected.
   */
  protected T target;

  @UiThread
  public HouseKeyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. So source must be an inflated item_house_key row, never a header or footer view.
    target.chooseKey = Utils.findRequiredViewAsType(source, R.id.choose_key, "field 'chooseKey'", ChooseView.class);
    target.chooseTime = Utils.findRequiredViewAsType(source, R.id.choose_time, "field 'chooseTime'", ChooseView.class);
    target.chooseName = Utils.findRequiredViewAsType(source, R.id.choose_name, "field 'chooseName'", ChooseView.class);
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", MyGridView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fields are cleared through a local copy, and the reference is dropped only at the end,
    // so the null check above guards the whole body.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseKey = null;
    target.chooseTime = null;
    target.chooseName = null;
    target.gvImage = null;
    target.llEdit = null;
    target.llDelete = null;

    this.target = null;
  }
}
