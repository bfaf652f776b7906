/*
 * Binds the five views of one organization row to the MyViewHolder fields by id, and clears them
 * again on reset.
 */
package com.obbelio.fuelcard.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * 机构列表适配器的视图的注入器
 */
public class OrganizationAdapter$MyViewHolder$$ViewInjector<T extends OrganizationAdapter.MyViewHolder>
		implements ButterKnife.Injector<T> {
	/**
	 * Each view is looked up as required, so a row layout missing one of these ids fails here with
	 * the quoted field name in the message. The found view is then cast to the field's declared
	 * type.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.sl_regionname, "field 'regionname'");
		target.regionname = finder.castView(view, R.id.sl_regionname, "field 'regionname'");
		view = finder.findRequiredView(source, R.id.sl_address, "field 'address'");
		target.address = finder.castView(view, R.id.sl_address, "field 'address'");
		view = finder.findRequiredView(source, R.id.sl_tel, "field 'tel'");
		target.tel = finder.castView(view, R.id.sl_tel, "field 'tel'");
		view = finder.findRequiredView(source, R.id.iv_boHao, "field 'iv_tele'");
		target.iv_tele = finder.castView(view, R.id.iv_boHao, "field 'iv_tele'");
		view = finder.findRequiredView(source, R.id.iv_location, "field 'location'");
		target.location = finder.castView(view, R.id.iv_location, "field 'location'");
	}

	/**
	 * Drops every reference set in inject, so the holder no longer keeps the row's views.
	 */
	@Override public void reset(T target) {
		target.regionname = null;
		target.address = null;
		target.tel = null;
		target.iv_tele = null;
		target.location = null;
	}
}
