/*
 * Binds the maintenance-item picker's list and save views onto the activity's fields, and clears
 * them again on reset. For each id, inject looks up the view in the source, which fails when the
 * layout lacks it, then casts it to the field's type.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class SetProjectActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.SetProjectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_setkeep_project, "field 'listSetkeepProject'");
    target.listSetkeepProject = finder.castView(view, R.id.list_setkeep_project, "field 'listSetkeepProject'");
    view = finder.findRequiredView(source, R.id.lin_setkeep_baocun, "field 'linSetkeepBaocun'");
    target.linSetkeepBaocun = finder.castView(view, R.id.lin_setkeep_baocun, "field 'linSetkeepBaocun'");
  }

  /**
   * Nulls exactly the fields inject filled, so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.listSetkeepProject = null;
    target.linSetkeepBaocun = null;
  }
}
