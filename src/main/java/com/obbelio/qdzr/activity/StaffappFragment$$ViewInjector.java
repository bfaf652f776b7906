/*
 * Binds the list view with id lvStaffapp to the target fragment's mListView field, and releases it
 * again. inject looks the view up as required, then casts it to ListView; reset sets the field
 * back to null so the fragment no longer holds the view.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class StaffappFragment$$ViewInjector<T extends StaffappFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.lvStaffapp, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.lvStaffapp, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
