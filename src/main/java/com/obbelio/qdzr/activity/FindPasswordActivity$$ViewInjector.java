/*
 * Binds the views of FindPasswordActivity's layout to its fields, sends clicks on its two buttons
 * to its onClick, and clears those fields again on reset. For each id, inject finds the view in
 * the source, casts it to the field's type and stores it. The quoted description strings are used
 * only in the error that ButterKnife raises when a required view is missing or has the wrong type.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class FindPasswordActivity$$ViewInjector<T extends FindPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_findpass_Verification, "field 'edFindpassVerification'");
    target.edFindpassVerification = finder.castView(view, R.id.ed_findpass_Verification, "field 'edFindpassVerification'");
    // This description names both the field and the handler, because this view gets a click
    // listener as well as a field.
    view = finder.findRequiredView(source, R.id.btn_findpass_Verfication, "field 'btnFindpassVerfication' and method 'onClick'");
    target.btnFindpassVerfication = finder.castView(view, R.id.btn_findpass_Verfication, "field 'btnFindpassVerfication'");
    // DebouncingOnClickListener filters rapid repeat clicks before it hands the clicked view to
    // target.onClick, so one quick double tap does not send two code requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_findpass_pwd, "field 'edFindpassPwd'");
    target.edFindpassPwd = finder.castView(view, R.id.ed_findpass_pwd, "field 'edFindpassPwd'");
    view = finder.findRequiredView(source, R.id.ed_findpass_pwded, "field 'edFindpassPwded'");
    target.edFindpassPwded = finder.castView(view, R.id.ed_findpass_pwded, "field 'edFindpassPwded'");
    // The submit button is wired in the same way, so both buttons share one onClick that tells
    // them apart by id.
    view = finder.findRequiredView(source, R.id.btn_findpass_findpass, "field 'btnFindpassFindpass' and method 'onClick'");
    target.btnFindpassFindpass = finder.castView(view, R.id.btn_findpass_findpass, "field 'btnFindpassFindpass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references after unbinding;
   * the listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.edFindpassVerification = null;
    target.btnFindpassVerfication = null;
    target.edFindpassPwd = null;
    target.edFindpassPwded = null;
    target.btnFindpassFindpass = null;
  }
}
