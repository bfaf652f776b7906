/*
 * Binds the add-car screen's widgets onto the activity's package-private fields and wires up its
 * clicks. inject looks up each view by id in the source and casts it into the matching target
 * field. Clickable views get a debouncing listener that forwards to the single
 * target.OnClick(View), which then switches on the view id. reset nulls the eleven fields that
 * inject assigned. The two image views get only a listener and no field, so reset has nothing to
 * clear for them.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AddCarActivity$$ViewInjector<T extends AddCarActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here, with the
   * quoted description naming the field or method that needed it, rather than leaving a null field
   * behind.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for each id, so each listener must be attached before the
    // variable is reassigned by the next lookup.
    view = finder.findRequiredView(source, R.id.ed_AddCarPlace, "field 'edAddCarPlace' and method 'OnClick'");
    target.edAddCarPlace = finder.castView(view, R.id.ed_AddCarPlace, "field 'edAddCarPlace'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap on a picker or
    // button does not reach OnClick twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_AddCarProvince, "field 'edAddCarProvince' and method 'OnClick'");
    target.edAddCarProvince = finder.castView(view, R.id.ed_AddCarProvince, "field 'edAddCarProvince'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The number, engine and frame fields are bound without listeners; their text is read only
    // when OnClick runs.
    view = finder.findRequiredView(source, R.id.ed_AddCarNum, "field 'edAddCarNum'");
    target.edAddCarNum = finder.castView(view, R.id.ed_AddCarNum, "field 'edAddCarNum'");
    view = finder.findRequiredView(source, R.id.ed_AddCarMotor, "field 'edAddCarMotor'");
    target.edAddCarMotor = finder.castView(view, R.id.ed_AddCarMotor, "field 'edAddCarMotor'");
    view = finder.findRequiredView(source, R.id.ed_AddCarModel, "field 'edAddModel' and method 'OnClick'");
    target.edAddModel = finder.castView(view, R.id.ed_AddCarModel, "field 'edAddModel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_AddCarFramno, "field 'edAddFramno'");
    target.edAddFramno = finder.castView(view, R.id.ed_AddCarFramno, "field 'edAddFramno'");
    view = finder.findRequiredView(source, R.id.btn_AddCarSelect, "field 'addCarSelect' and method 'OnClick'");
    target.addCarSelect = finder.castView(view, R.id.btn_AddCarSelect, "field 'addCarSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_AddCarSave, "field 'addCarSave' and method 'OnClick'");
    target.addCarSave = finder.castView(view, R.id.btn_AddCarSave, "field 'addCarSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_AddBeizhu, "field 'ed_AddBeizhu'");
    target.ed_AddBeizhu = finder.castView(view, R.id.ed_AddBeizhu, "field 'ed_AddBeizhu'");
    view = finder.findRequiredView(source, R.id.relfadongji, "field 'relfadongji'");
    target.relfadongji = finder.castView(view, R.id.relfadongji, "field 'relfadongji'");
    view = finder.findRequiredView(source, R.id.relChejiahao, "field 'relChejiahao'");
    target.relChejiahao = finder.castView(view, R.id.relChejiahao, "field 'relChejiahao'");
    // imageView7 and imageView6 are looked up only to receive clicks; no field holds them.
    view = finder.findRequiredView(source, R.id.imageView7, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageView6, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject assigned, so the activity keeps no references to the bound
   * views after the binding is released; the listeners remain on the views themselves.
   */
  @Override public void reset(T target) {
    target.edAddCarPlace = null;
    target.edAddCarProvince = null;
    target.edAddCarNum = null;
    target.edAddCarMotor = null;
    target.edAddModel = null;
    target.edAddFramno = null;
    target.addCarSelect = null;
    target.addCarSave = null;
    target.ed_AddBeizhu = null;
    target.relfadongji = null;
    target.relChejiahao = null;
  }
}
