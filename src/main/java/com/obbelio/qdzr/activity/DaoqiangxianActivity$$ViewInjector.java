/*
 * Binds two views from the layout to the activity's fields by resource id, and reset clears them.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class DaoqiangxianActivity$$ViewInjector<T extends DaoqiangxianActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required view is found first and then cast to its field type; the description string
   * names the field if either step fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_daoqiang, "field 'listview_daoqiang'");
    target.listview_daoqiang = (ListView) finder.castView(view, R.id.listview_daoqiang, "field 'listview_daoqiang'");
    view = finder.findRequiredView(source, R.id.reldaoqiang, "field 'reldaoqiang'");
    target.reldaoqiang = (RelativeLayout) finder.castView(view, R.id.reldaoqiang, "field 'reldaoqiang'");
  }

  /**
   * Sets both fields back to null so the views are no longer held after reset.
   */
  @Override public void reset(T target) {
    target.listview_daoqiang = null;
    target.reldaoqiang = null;
  }
}
