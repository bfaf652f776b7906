/*
 * Binds the message screen's list view and its empty-state layout onto the activity's fields by
 * id; findRequiredView fails if either id is absent from the inflated layout.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class MyMessageActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.MyMessageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_listViewMsg, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.id_listViewMsg, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.rlvis, "field 'rlvis'");
        target.rlvis = finder.castView(view, R.id.rlvis, "field 'rlvis'");
    }

    /**
     * Drops both view references so the activity stops holding views after unbinding.
     */
    @Override public void reset(T target) {
        target.mListView = null;
        target.rlvis = null;
    }
}
