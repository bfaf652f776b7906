/*
 * Binds EmergencyFragment's two view fields and routes clicks from seven views to its onClick, in
 * the ButterKnife injector form. inject looks up each view by id in source, and findRequiredView
 * fails when one is missing, using the quoted field or method name in its error. reset clears only
 * the two fields and leaves the click listeners attached to the views.
 */
package com.obbelio.qdzr.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class EmergencyFragment$$ViewInjector<T extends EmergencyFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type, so a layout whose id points at a
    // different view type fails at this step.
    target.tvPersonName = finder.castView(finder.findRequiredView(source, R.id.tvPersonName, "field 'tvPersonName'"), R.id.tvPersonName, "field 'tvPersonName'");
    target.imgEmergencyHead = finder.castView(finder.findRequiredView(source, R.id.img_person_touxiang, "field 'imgEmergencyHead'"), R.id.img_person_touxiang, "field 'imgEmergencyHead'");
    view = finder.findRequiredView(source, R.id.user_unload, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.person_form, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.person_msg, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.person_feedback, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.person_about, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_right, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.person_daoqiang, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvPersonName = null;
    target.imgEmergencyHead = null;
  }
}
