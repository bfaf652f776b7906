/*
 * Binds RegulaActivity's views: inject finds each required id in the source, stores it in the
 * matching field and routes the two tab buttons to the activity's one onClick, which switches on
 * the view id; reset nulls the eight stored fields.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class RegulaActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.RegulaActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, so each of these views must exist in the
    // inflated layout; the description is what the error names.
    view = finder.findRequiredView(source, R.id.btn_Regula_un, "field 'btnRegulaUn' and method 'onClick'");
    target.btnRegulaUn = finder.castView(view, R.id.btn_Regula_un, "field 'btnRegulaUn'");
    // Debouncing drops further clicks until the first has been handled, so a fast double tap
    // switches the tab once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          ((com.obbelio.qdzr.activity.RegulaActivity)target).onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_Regula_use, "field 'btnRegulaUse' and method 'onClick'");
    target.btnRegulaUse = finder.castView(view, R.id.btn_Regula_use, "field 'btnRegulaUse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          ((com.obbelio.qdzr.activity.RegulaActivity)target).onClick(v);
        }
      });
    // The notice bar is bound as a field only; its click listener is set in
    // RegulaActivity.initListeners.
    view = finder.findRequiredView(source, R.id.relative_notice, "field 'relativeNotice'");
    target.relativeNotice = finder.castView(view, R.id.relative_notice, "field 'relativeNotice'");
    view = finder.findRequiredView(source, R.id.iv_RegulaCarIcon, "field 'ivRegulaCarIcon'");
    target.ivRegulaCarIcon = finder.castView(view, R.id.iv_RegulaCarIcon, "field 'ivRegulaCarIcon'");
    view = finder.findRequiredView(source, R.id.tv_RegulaNum, "field 'tvRegulaNum'");
    target.tvRegulaNum = finder.castView(view, R.id.tv_RegulaNum, "field 'tvRegulaNum'");
    view = finder.findRequiredView(source, R.id.tv_RegulaRules, "field 'tvRegulaRules'");
    target.tvRegulaRules = finder.castView(view, R.id.tv_RegulaRules, "field 'tvRegulaRules'");
    view = finder.findRequiredView(source, R.id.tv_RegulaFen, "field 'tvRegulaFen'");
    target.tvRegulaFen = finder.castView(view, R.id.tv_RegulaFen, "field 'tvRegulaFen'");
    view = finder.findRequiredView(source, R.id.tv_RegulaMoey, "field 'tvRegulaMoney'");
    target.tvRegulaMoney = finder.castView(view, R.id.tv_RegulaMoey, "field 'tvRegulaMoney'");
  }

  /**
   * Only fields are cleared; listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.btnRegulaUn = null;
    target.btnRegulaUse = null;
    target.relativeNotice = null;
    target.ivRegulaCarIcon = null;
    target.tvRegulaNum = null;
    target.tvRegulaRules = null;
    target.tvRegulaFen = null;
    target.tvRegulaMoney = null;
  }
}
