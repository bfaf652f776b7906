/*
 * Copies five views from the activity's layout into the target's fields and clears them again.
 * inject looks up each ID through the finder, which fails with the quoted field description if the
 * view is missing. It then casts the view to the field's declared type. reset sets the same fields
 * back to null so the target no longer holds the views.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class NianjianNoticeActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.NianjianNoticeActivity> implements ButterKnife.Injector<T>{

  /**
   * The order of lookups does not matter, because each ID is independent and a single missing view
   * aborts the whole injection.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spanner_1, "field 'spanner1'");
    target.spanner1 = finder.castView(view, R.id.spanner_1, "field 'spanner1'");
    view = finder.findRequiredView(source, R.id.spanner_2, "field 'spanner2'");
    target.spanner2 = finder.castView(view, R.id.spanner_2, "field 'spanner2'");
    view = finder.findRequiredView(source, R.id.xing_date, "field 'xingDate'");
    target.xingDate = finder.castView(view, R.id.xing_date, "field 'xingDate'");
    view = finder.findRequiredView(source, R.id.xia_date, "field 'xiaDate'");
    target.xiaDate = finder.castView(view, R.id.xia_date, "field 'xiaDate'");
    view = finder.findRequiredView(source, R.id.ju_date, "field 'juDate'");
    target.juDate = finder.castView(view, R.id.ju_date, "field 'juDate'");
  }

  @Override public void reset(T target) {
    target.spanner1 = null;
    target.spanner2 = null;
    target.xingDate = null;
    target.xiaDate = null;
    target.juDate = null;
  }
}
