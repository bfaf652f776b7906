/*
 * Binds CarCityActivity's expandable city list and located-city text view by id, each required and
 * cast to its field's type, and nulls both fields on reset.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class CarCityActivity$$ViewInjector<T extends CarCityActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent from the
		// source.
		view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
		target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.tv_CarCity, "field 'tv_CarCity'");
		target.tv_CarCity = finder.castView(view, R.id.tv_CarCity, "field 'tv_CarCity'");
	}

	@Override public void reset(T target) {
		target.mListView = null;
		target.tv_CarCity = null;
	}
}
