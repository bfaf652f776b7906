/*
 * Binds the seven views of AddKeepupActivity's maintenance form to that activity's fields by
 * resource id. inject finds each view in the given source through the ButterKnife finder, casts it
 * to the field's type and stores it. reset clears the same fields so the activity no longer holds
 * the views. Each quoted field name is the description the finder reports when a view is missing
 * or has the wrong type.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class AddKeepupActivity$$ViewInjector<T extends AddKeepupActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field gets a find-then-cast pair of calls. Because every lookup uses findRequiredView, a
   * view missing from source makes the finder fail instead of leaving the field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_keepup_add, "field 'linKeepupAdd'");
    target.linKeepupAdd = finder.castView(view, R.id.lin_keepup_add, "field 'linKeepupAdd'");
    view = finder.findRequiredView(source, R.id.plate_number_3, "field 'plateNumber3'");
    target.plateNumber3 = finder.castView(view, R.id.plate_number_3, "field 'plateNumber3'");
    view = finder.findRequiredView(source, R.id.plate_number_4, "field 'plateNumber4'");
    target.plateNumber4 = finder.castView(view, R.id.plate_number_4, "field 'plateNumber4'");
    view = finder.findRequiredView(source, R.id.choose_vechile, "field 'chooseVechile'");
    target.chooseVechile = finder.castView(view, R.id.choose_vechile, "field 'chooseVechile'");
    view = finder.findRequiredView(source, R.id.xingshi_date, "field 'xingshiDate'");
    target.xingshiDate = finder.castView(view, R.id.xingshi_date, "field 'xingshiDate'");
    view = finder.findRequiredView(source, R.id.li_cheng, "field 'liCheng'");
    target.liCheng = finder.castView(view, R.id.li_cheng, "field 'liCheng'");
    view = finder.findRequiredView(source, R.id.tv_baoCun, "field 'tvBaoCun'");
    target.tvBaoCun = finder.castView(view, R.id.tv_baoCun, "field 'tvBaoCun'");
  }

  /**
   * Nulls exactly the seven fields that inject sets.
   */
  @Override public void reset(T target) {
    target.linKeepupAdd = null;
    target.plateNumber3 = null;
    target.plateNumber4 = null;
    target.chooseVechile = null;
    target.xingshiDate = null;
    target.liCheng = null;
    target.tvBaoCun = null;
  }
}
