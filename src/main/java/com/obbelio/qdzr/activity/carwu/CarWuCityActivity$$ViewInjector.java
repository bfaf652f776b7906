/*
 * Binds the current-city label and the city list of CarWuCityActivity for Butter Knife. inject
 * finds each required view by id and casts it into the target's field, and reset nulls both
 * fields.
 */
package com.obbelio.qdzr.activity.carwu;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * Generated class from Butter Knife.  Do not modify!
 */
public class CarWuCityActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.carwu.CarWuCityActivity> implements ButterKnife.Injector<T>  {

    /**
     * Both lookups are required, so a missing id in the layout fails here.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_carwuCity, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_carwuCity, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'mRecycleView'");
        target.mRecycleView = finder.castView(view, R.id.id_recyclerview, "field 'mRecycleView'");
    }

    @Override public void reset(T target) {
        target.tvCity = null;
        target.mRecycleView = null;
    }
}
