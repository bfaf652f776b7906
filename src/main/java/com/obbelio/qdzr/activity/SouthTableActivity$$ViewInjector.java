/*
 * Copies views from an inflated layout into the matching fields of a SouthTableActivity. inject
 * looks up each id through the ButterKnife Finder and casts it to the field's type, and reset
 * clears the same fields.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class SouthTableActivity$$ViewInjector<T extends SouthTableActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing, and castView fails on a type mismatch. The
   * "field '…'" text names the field in either error. The LinearLayout with id lldialog is stored
   * in tvN.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.imgCar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgUpkeepcar, "field 'imgCar'"), R.id.imgUpkeepcar, "field 'imgCar'");
    target.tvUpkeepCar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvUpkeep_car, "field 'tvUpkeepCar'"), R.id.tvUpkeep_car, "field 'tvUpkeepCar'");
    target.tvUpkeepXh = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvUpkeep_xinghao, "field 'tvUpkeepXh'"), R.id.tvUpkeep_xinghao, "field 'tvUpkeepXh'");
    target.tvUpkeepJg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvUpkeep_jiange, "field 'tvUpkeepJg'"), R.id.tvUpkeep_jiange, "field 'tvUpkeepJg'");
    target.tvN = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lldialog, "field 'tvN'"), R.id.lldialog, "field 'tvN'");
  }

  /**
   * Clears the same five fields that inject sets.
   */
  @Override public void reset(T target) {
    target.imgCar = null;
    target.tvUpkeepCar = null;
    target.tvUpkeepXh = null;
    target.tvUpkeepJg = null;
    target.tvN = null;
  }
}
