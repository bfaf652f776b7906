/*
 * Binds the dropDownMenu view from the source to DropMenuActivity's mDropDownMenu field on inject,
 * and clears that field on reset.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;
import com.yyydjk.library.DropDownMenu;

public class DropMenuActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.DropMenuActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Required lookup: a missing id fails injection, naming this field.
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu)finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
