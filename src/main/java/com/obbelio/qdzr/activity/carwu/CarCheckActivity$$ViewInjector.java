/*
 * Binds the two views of CarCheckActivity for Butter Knife. inject looks up each required view by
 * its resource id in the source and casts it into the matching field of the target. reset sets
 * both fields back to null.
 */
package com.obbelio.qdzr.activity.carwu;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * Generated class from Butter Knife.  Do not modify!
 */
public class CarCheckActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.carwu.CarCheckActivity> implements ButterKnife.Injector<T>  {

    /**
     * Each lookup is required, so the layout must contain both ids before the activity's fields
     * can be used.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_carcheck_tablayout, "field 'mCarcheckTablayout'");
        target.mCarcheckTablayout = finder.castView(view, R.id.activity_carcheck_tablayout, "field 'mCarcheckTablayout'");
        view = finder.findRequiredView(source, R.id.activity_carcheck_viewpage, "field 'mCarcheckViewpage'");
        target.mCarcheckViewpage = finder.castView(view, R.id.activity_carcheck_viewpage, "field 'mCarcheckViewpage'");
    }

    @Override public void reset(T target) {
        target.mCarcheckTablayout = null;
        target.mCarcheckViewpage = null;
    }
}
