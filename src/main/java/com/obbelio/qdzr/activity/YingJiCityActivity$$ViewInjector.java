/*
 * Binds the province list view and the swipe-refresh layout of YingJiCityActivity to their layout
 * ids through ButterKnife's Finder, and clears both fields again on reset.
 */
package com.obbelio.qdzr.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class YingJiCityActivity$$ViewInjector<T extends YingJiCityActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if the id is absent from source, and
   * castView then casts the found view to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.lvYingJiCarList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_YingJiCarList, "field 'lvYingJiCarList'"), R.id.lv_YingJiCarList, "field 'lvYingJiCarList'");
    target.citySwipe = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.city_swipe, "field 'citySwipe'"), R.id.city_swipe, "field 'citySwipe'");
  }

  /**
   * Nulls both view references so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.lvYingJiCarList = null;
    target.citySwipe = null;
  }
}
