/*
 * Binds the two order-tab buttons to their fields and sends clicks on either one to the activity's
 * single onClick, which tells them apart by view id.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class MyOrderActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.MyOrderActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnMyorderStaffappprem, "field 'btnMyorderStaff' and method 'onClick'");
        target.btnMyorderStaff = finder.castView(view, R.id.btnMyorderStaffappprem, "field 'btnMyorderStaff'");
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap triggers one tab switch.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.btnMyorderService, "field 'btnMyorderService' and method 'onClick'");
        target.btnMyorderService = finder.castView(view, R.id.btnMyorderService, "field 'btnMyorderService'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    }

    /**
     * Clears both button references; the click listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.btnMyorderStaff = null;
        target.btnMyorderService = null;
    }
}
