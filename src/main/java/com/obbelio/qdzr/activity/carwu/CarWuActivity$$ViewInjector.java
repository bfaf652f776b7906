/*
 * Binds three views of CarWuActivity for Butter Knife: the recycler list, the error panel and the
 * error text. inject finds each required view by id in the source and casts it into the target's
 * field, and reset nulls all three fields.
 */
package com.obbelio.qdzr.activity.carwu;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * Generated class from Butter Knife.  Do not modify!
 */
public class CarWuActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.carwu.CarWuActivity> implements ButterKnife.Injector<T>  {

    /**
     * A missing id in the layout makes findRequiredView fail, so the layout must declare all three
     * views.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_ryView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.id_ryView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.rela_carwu, "field 'relaCarwu'");
        target.relaCarwu = finder.castView(view, R.id.rela_carwu, "field 'relaCarwu'");
        view = finder.findRequiredView(source, R.id.carwu_error, "field 'carwuError'");
        target.carwuError = finder.castView(view, R.id.carwu_error, "field 'carwuError'");
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
        target.relaCarwu = null;
        target.carwuError = null;
    }
}
