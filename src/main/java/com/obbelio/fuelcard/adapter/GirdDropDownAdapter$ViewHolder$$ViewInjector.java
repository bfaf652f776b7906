/*
 * ButterKnife injector for GirdDropDownAdapter.ViewHolder. inject looks up the required R.id.text
 * view and stores it as mText, and reset clears that reference.
 */
package com.obbelio.fuelcard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class GirdDropDownAdapter$ViewHolder$$ViewInjector<T extends GirdDropDownAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails with the quoted field name when the row has no R.id.text view.
        view = finder.findRequiredView(source, R.id.text, "field 'mText'");
        target.mText = finder.castView(view, R.id.text, "field 'mText'");
    }

    @Override
    public void reset(T target) {
        target.mText = null;
    }
}
