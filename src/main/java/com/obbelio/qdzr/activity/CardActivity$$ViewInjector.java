/*
 * Binds CardActivity's three input fields, submit button, three summary text views and card layout
 * to views found by resource id, and later clears them. inject looks up each view through the
 * finder, casts it to the field's type and routes the button's clicks to the activity's OnClick.
 * reset sets the same eight fields back to null. inject must run before the activity uses any of
 * these fields.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class CardActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.CardActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so none of these views may be absent. The description
   * string names the field, and for the button also the method that depends on it, for the
   * finder's report of a missing view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEdBreakSfz = finder.castView(finder.findRequiredView(source, R.id.ed_BreakSfz, "field 'mEdBreakSfz'"), R.id.ed_BreakSfz, "field 'mEdBreakSfz'");
    target.mEdBreakBianHao = finder.castView(finder.findRequiredView(source, R.id.ed_BreakBianHao, "field 'mEdBreakBianHao'"), R.id.ed_BreakBianHao, "field 'mEdBreakBianHao'");
    target.mEdBreakCarCode = finder.castView(finder.findRequiredView(source, R.id.ed_BreakCarCode, "field 'mEdBreakCarCode'"), R.id.ed_BreakCarCode, "field 'mEdBreakCarCode'");
    View view;
    // The button is looked up once and kept in view, so the same object is both stored in
    // mBtnWzCommits and given the click listener.
    view = finder.findRequiredView(source, R.id.btn_WZCommits, "field 'mBtnWzCommits' and method 'OnClick'");
    target.mBtnWzCommits = finder.castView(view, R.id.btn_WZCommits, "field 'mBtnWzCommits'");
    // DebouncingOnClickListener ignores repeated clicks that arrive before its posted re-enable
    // runs, so a quick double tap reaches OnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    target.tvTiao = finder.castView(finder.findRequiredView(source, R.id.tv_DaibanTiao, "field 'tvTiao'"), R.id.tv_DaibanTiao, "field 'tvTiao'");
    target.tvRedheji = finder.castView(finder.findRequiredView(source, R.id.tvRedheji, "field 'tvRedheji'"), R.id.tvRedheji, "field 'tvRedheji'");
    target.tvFuwufei = finder.castView(finder.findRequiredView(source, R.id.tvBlackFwf, "field 'tvFuwufei'"), R.id.tvBlackFwf, "field 'tvFuwufei'");
    target.layoutCard = finder.castView(finder.findRequiredView(source, R.id.layoutCard, "field 'layoutCard'"), R.id.layoutCard, "field 'layoutCard'");
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references afterwards; the
   * click listener stays attached to the button.
   */
  @Override public void reset(T target) {
    target.mEdBreakSfz = null;
    target.mEdBreakBianHao = null;
    target.mEdBreakCarCode = null;
    target.mBtnWzCommits = null;
    target.tvTiao = null;
    target.tvRedheji = null;
    target.tvFuwufei = null;
    target.layoutCard = null;
  }
}
