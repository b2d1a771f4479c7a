/*
 * Binds SearchApartmentActivity's city picker, county picker, keyword input and search button. The
 * two pickers are stored on the activity and also send their clicks to its onClick, as does the
 * search button, each through a debouncing listener. unbind clears the fields and detaches the
 * three listeners, and throws if the bindings were already cleared.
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

public class SearchApartmentActivity_ViewBinding<T extends SearchApartmentActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners; the search
   * button is held only here.
   */
  private View viewChooseCity;

  private View viewChooseCounty;

  private View viewBtnSearch;

  @UiThread
  public SearchApartmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choose_city, "field 'choose_city' and method 'onClick'");
    target.choose_city = Utils.castView(view, R.id.choose_city, "field 'choose_city'", ChooseView.class);
    viewChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_county, "field 'choose_county' and method 'onClick'");
    target.choose_county = Utils.castView(view, R.id.choose_county, "field 'choose_county'", ChooseView.class);
    viewChooseCounty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The keyword input is bound as a field only and gets no listener.
    target.input_keyword = Utils.findRequiredViewAsType(source, R.id.input_keyword, "field 'input_keyword'", InputView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    viewBtnSearch = view;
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

    target.choose_city = null;
    target.choose_county = null;
    target.input_keyword = null;

    // Removing the listeners breaks the link from each view back to the activity, which the
    // anonymous listeners capture.
    viewChooseCity.setOnClickListener(null);
    viewChooseCity = null;
    viewChooseCounty.setOnClickListener(null);
    viewChooseCounty = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;

    this.target = null;
  }
}
