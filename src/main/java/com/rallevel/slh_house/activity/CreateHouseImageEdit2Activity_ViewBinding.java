/*
 * Finds the image-tagging screen's cover image, tag grid, image pager and maintainer row in a
 * source view and assigns them to the activity's fields. Clicks on the cover, the maintainer row
 * and the save button go to the activity's one onClick, which distinguishes them by view id. All
 * wiring happens in the constructor. unbind undoes it once and throws if it is called again. The
 * clickable views are also held privately so their listeners can be removed.
 */
package com.rallevel.slh_house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.MyGridView;

/**
 * Binds the new-image editor's views; save, cover and maintainer clicks go to onClick.
 */
public class CreateHouseImageEdit2Activity_ViewBinding<T extends CreateHouseImageEdit2Activity> implements Unbinder {
  protected T target;

  private View btn_save_view;

  private View iv_cover_view;

  private View cv_prosp_person_view;

  @UiThread
  public CreateHouseImageEdit2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; castView then throws if the view is not an
    // ImageView, naming the field from the quoted text.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    iv_cover_view = view;
    // Debounced: a second click that arrives before the main thread re-enables clicks is dropped,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gv_tag = Utils.findRequiredViewAsType(source, R.id.gv_tag, "field 'gv_tag'", MyGridView.class);
    target.vp_edit_image = Utils.findRequiredViewAsType(source, R.id.vp_edit_image, "field 'vp_edit_image'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.cv_prosp_person, "field 'cv_prosp_person' and method 'onClick'");
    target.cv_prosp_person = Utils.castView(view, R.id.cv_prosp_person, "field 'cv_prosp_person'", ChooseView.class);
    cv_prosp_person_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button gets no field on the target; the view is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btn_save_view = view;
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
    // target is null only after an earlier unbind, so a second call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_cover = null;
    target.gv_tag = null;
    target.vp_edit_image = null;
    target.cv_prosp_person = null;

    // Removing the listeners drops their hold on the target, so the views stop keeping the
    // activity reachable.
    btn_save_view.setOnClickListener(null);
    btn_save_view = null;
    iv_cover_view.setOnClickListener(null);
    iv_cover_view = null;
    cv_prosp_person_view.setOnClickListener(null);
    cv_prosp_person_view = null;

    this.target = null;
  }
}
