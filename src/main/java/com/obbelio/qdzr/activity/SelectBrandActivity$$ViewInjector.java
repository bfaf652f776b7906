/*
 * Binds the three views that SelectBrandActivity uses: the brand list, the letter side bar and the
 * swipe-refresh wrapper. inject looks up each view by id in the source as a required view and
 * casts it onto the matching field of the target.
 */
package com.obbelio.qdzr.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.view.SideBar;

public class SelectBrandActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.SelectBrandActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_brand, "field 'lvBrand'");
    target.lvBrand = finder.castView(view, R.id.lv_brand, "field 'lvBrand'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, R.id.brand_swipe, "field 'brandSwipe'");
    target.brandSwipe = finder.castView(view, R.id.brand_swipe, "field 'brandSwipe'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds the views once they are
   * released.
   */
  @Override public void reset(T target) {
    target.lvBrand = null;
    target.sidrbar = null;
    target.brandSwipe = null;
  }
}
