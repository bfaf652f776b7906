/*
 * Binds the card list view of OilCardActivity and routes taps on the add-card button to its
 * View(View) method. reset clears only the list field.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class OilCardActivity$$ViewInjector<T extends OilCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    ((T) target).lvCard = (ListView) finder.castView((View) finder.findRequiredView(source,R.id.lvCard, "field 'lvCard'"),R.id.lvCard, "field 'lvCard'");
    // The button has no field, only a handler, so reset leaves it alone.
    View view = (View) finder.findRequiredView(source,R.id.btn_oilCard, "method 'View'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.View(v);
      }
    });
  }

  @Override public void reset(T target) {

    target.lvCard = null;
  }
}
