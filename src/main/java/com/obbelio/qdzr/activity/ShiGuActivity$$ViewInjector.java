/*
 * Binds the accident screen's title text view and sends clicks on its two example images to the
 * activity's onClick. Each listener is a DebouncingOnClickListener, so rapid repeat clicks are
 * dropped before they reach onClick.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class ShiGuActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.ShiGuActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sgTitle, "field 'tv_sgTitle'");
    target.tv_sgTitle = finder.castView(view, R.id.tv_sgTitle, "field 'tv_sgTitle'");
    // The images are looked up only to attach listeners and are stored in no field, so reset has
    // only the title to clear.
    view = finder.findRequiredView(source, R.id.imageShiguOne, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.imageShiguTwo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the title field is nulled. The image listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.tv_sgTitle = null;
  }
}
