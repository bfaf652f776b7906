/*
 * Looks up the view with id dropDownMenu in the source, casts it and stores it in the activity's
 * mDropDownMenu field when inject runs; findRequiredView fails if the view is missing, and reset
 * sets the field back to null.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class DropMenuActivity2$$ViewInjector<T extends DropMenuActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
