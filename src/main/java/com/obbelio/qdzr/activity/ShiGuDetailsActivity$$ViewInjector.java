/*
 * Binds the details screen's close text, image view and download text onto the activity's fields.
 * Close and download each get a debounced listener that calls the activity's onClick. The image
 * view gets no listener. The lookup label names both the field and the method, so a missing view
 * is reported against both uses.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class ShiGuDetailsActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.ShiGuDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.image_details, "field 'imageDetails'");
    target.imageDetails = finder.castView(view, R.id.image_details, "field 'imageDetails'");
    view = finder.findRequiredView(source, R.id.tvDownload, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = finder.castView(view, R.id.tvDownload, "field 'tvDownload'");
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
   * Nulls all three bound fields. Listeners set by inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.tvClose = null;
    target.imageDetails = null;
    target.tvDownload = null;
  }
}
