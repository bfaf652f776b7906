/*
 * Binds UpdateFaDanActivity's decision image and upload text by id. Clicks on the upload text, the
 * upload button and the example text all go to the activity's single OnClick method, which
 * switches on the view id. Each listener is a DebouncingOnClickListener, so a rapid repeat click
 * is dropped. reset nulls the two fields but leaves the listeners attached.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class UpdateFaDanActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.UpdateFaDanActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_fadan, "field 'image_Fadan'");
        target.image_Fadan = finder.castView(view, R.id.image_fadan, "field 'image_Fadan'");
        // The description names both the field and the method, since this one view feeds a field
        // and a click listener.
        view = finder.findRequiredView(source, R.id.tv_fandanUploade, "field 'tv_fadanUpload' and method 'OnClick'");
        target.tv_fadanUpload = finder.castView(view, R.id.tv_fandanUploade, "field 'tv_fadanUpload'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.OnClick(v);
                    }
                });
        // The button and the example text get listeners but no field, so the activity keeps no
        // reference to them.
        view = finder.findRequiredView(source, R.id.btn_fandanUpload, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.OnClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_fadanExample, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.OnClick(v);
                    }
                });
    }

    @Override public void reset(T target) {
        target.image_Fadan = null;
        target.tv_fadanUpload = null;
    }
}
