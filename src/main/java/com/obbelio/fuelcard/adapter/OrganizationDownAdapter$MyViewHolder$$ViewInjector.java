/*
 * Binds the single cityName button of a region row to MyViewHolder by its id, and clears it on
 * reset.
 */
package com.obbelio.fuelcard.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * 地市适配器的视图的注入器
 */
public class OrganizationDownAdapter$MyViewHolder$$ViewInjector<T extends OrganizationDownAdapter.MyViewHolder>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// If the row layout lacks this id, the lookup fails with the quoted field name.
		view = finder.findRequiredView(source, R.id.item_organization_all, "field 'cityName'");
		target.cityName = finder.castView(view, R.id.item_organization_all, "field 'cityName'");
	}

	@Override public void reset(T target) {
		target.cityName = null;
	}
}
