/*
 * Binds the five views of the card edit screen to OilUpdateCardActivity's fields by id, casting
 * each to its declared type. No click listeners are set here; the activity attaches its own
 * listener to btnOilRecharg in initData. reset nulls the same five fields.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class OilUpdateCardActivity$$ViewInjector<T extends OilUpdateCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    ((T) target).tvOilUpdateName = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_oilUpdateName, "field 'tvOilUpdateName'"),R.id.tv_oilUpdateName, "field 'tvOilUpdateName'");
    ((T) target).edOilCard = (EditText) finder.castView((View) finder.findRequiredView(source,R.id.ed_oilCard, "field 'edOilCard'"),R.id.ed_oilCard, "field 'edOilCard'");
    ((T) target).btnOilRecharg = (Button) finder.castView((View) finder.findRequiredView(source,R.id.btn_OilRecharg, "field 'btnOilRecharg'"),R.id.btn_OilRecharg, "field 'btnOilRecharg'");
    ((T) target).ivUpdateImg = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.ivUpdateImg, "field 'ivUpdateImg'"),R.id.ivUpdateImg, "field 'ivUpdateImg'");
    ((T) target).ed_updatePhone = (EditText) finder.castView((View) finder.findRequiredView(source,R.id.ed_updatePhone, "field 'ed_updatePhone'"),R.id.ed_updatePhone, "field 'ed_updatePhone'");
  }

  /**
   * Only drops the field references; listeners the activity set on these views are not touched.
   */
  @Override public void reset(T target) {

    target.tvOilUpdateName = null;
    target.edOilCard = null;
    target.btnOilRecharg = null;
    target.ivUpdateImg = null;
    target.ed_updatePhone = null;
  }
}
