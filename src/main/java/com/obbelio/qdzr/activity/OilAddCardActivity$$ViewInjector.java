/*
 * Binds the fuel-card recharge screen's views to the activity's fields and sends three of them to
 * its single onClick handler. inject looks up each view by id in source and casts it to the
 * field's type. Three clickable views get listeners that all call target.onClick, which then tells
 * them apart by view id. reset only nulls the seven view fields.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class OilAddCardActivity$$ViewInjector<T extends OilAddCardActivity> implements ButterKnife.Injector<T> {
  /**
   * Uses ButterKnife's findRequiredView, which throws when an id is absent, so source must already
   * hold the inflated layout. The quoted descriptions only appear in that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    ((T) target).tv_oilAddname = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_oilAddname, "field 'tv_oilAddname'"),R.id.tv_oilAddname, "field 'tv_oilAddname'");
    ((T) target).tv_oilAddCarNo = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_oilAddCarNo, "field 'tv_oilAddCarNo'"),R.id.tv_oilAddCarNo, "field 'tv_oilAddCarNo'");
    ((T) target).gridView = (GridView) finder.castView((View) finder.findRequiredView(source,R.id.gridView, "field 'gridView'"),R.id.gridView, "field 'gridView'");
    View view = (View) finder.findRequiredView(source,R.id.btn_OilAddRecharg, "field 'btn_OilAddRecharg' and method 'onClick'");
    ((T) target).btn_OilAddRecharg = (Button) finder.castView(view,R.id.btn_OilAddRecharg, "field 'btn_OilAddRecharg'");
    // DebouncingOnClickListener folds rapid repeated taps into one call, so one press of the
    // recharge button starts one order screen, not several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    ((T) target).cb_oilAgree = (CheckBox) finder.castView((View) finder.findRequiredView(source,R.id.cb_oilAgree, "field 'cb_oilAgree'"),R.id.cb_oilAgree, "field 'cb_oilAgree'");
    ((T) target).ivUpdateImg = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.ivUpdateImg, "field 'ivUpdateImg'"),R.id.ivUpdateImg, "field 'ivUpdateImg'");
    View view2 = (View) finder.findRequiredView(source,R.id.tv_oilAgreement_add, "field 'tvAgreement' and method 'onClick'");
    ((T) target).tvAgreement = (TextView) finder.castView(view2,R.id.tv_oilAgreement_add, "field 'tvAgreement'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // tv_oilsay has a click handler but no field, which is why reset has nothing to clear for it.
    View view3 = (View) finder.findRequiredView(source,R.id.tv_oilsay, "method 'onClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(T target) {

    target.tv_oilAddname = null;
    target.tv_oilAddCarNo = null;
    target.gridView = null;
    target.btn_OilAddRecharg = null;
    target.cb_oilAgree = null;
    target.ivUpdateImg = null;
    target.tvAgreement = null;
  }
}
