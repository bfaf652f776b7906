/*
 * Binds RegistActivity's views: inject looks up each id in the source, casts it into the
 * activity's matching field and routes both buttons to the activity's single onClick, which tells
 * them apart by id; reset nulls the stored fields.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class RegistActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.RegistActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, and the quoted description is what
    // that error names, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ed_regist_Verification, "field 'edRegistVerification'");
    target.edRegistVerification = finder.castView(view, R.id.ed_regist_Verification, "field 'edRegistVerification'");
    view = finder.findRequiredView(source, R.id.btn_regist_Verfication, "field 'btnRegistVerfication' and method 'onClick'");
    target.btnRegistVerfication = finder.castView(view, R.id.btn_regist_Verfication, "field 'btnRegistVerfication'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          ((com.obbelio.qdzr.activity.RegistActivity)target).onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_regist_pwd, "field 'edRegistPwd'");
    target.edRegistPwd = finder.castView(view, R.id.ed_regist_pwd, "field 'edRegistPwd'");
    view = finder.findRequiredView(source, R.id.ed_regist_pwded, "field 'edRegistPwded'");
    target.edRegistPwded = finder.castView(view, R.id.ed_regist_pwded, "field 'edRegistPwded'");
    // The register button is bound for clicks only; no field holds it.
    view = finder.findRequiredView(source, R.id.btn_regist_regist, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          ((com.obbelio.qdzr.activity.RegistActivity)target).onClick(v);
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.edRegistVerification = null;
    target.btnRegistVerfication = null;
    target.edRegistPwd = null;
    target.edRegistPwded = null;
  }
}
