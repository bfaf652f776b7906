/*
 * Binds the six text views of the header row in RecyclerAdapter, three labels and three titles, to
 * ViewHolderOne by id, and clears them on reset.
 */
package com.obbelio.fuelcard.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * RecyclerAdapter 中 ViewHolderOne 的视图的注入器
 */
public class RecyclerAdapter$ViewHolderOne$$ViewInjector<T extends RecyclerAdapter.ViewHolderOne>
		implements ButterKnife.Injector<T> {
	/**
	 * Each lookup is required, so the header layout must contain all six ids, and the first
	 * missing one fails with its quoted field name. Each found view is cast to the field's
	 * declared type, TextView.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.item_carwu_bu, "field 'item_carwu_bu'");
		target.item_carwu_bu = finder.castView(view, R.id.item_carwu_bu, "field 'item_carwu_bu'");
		view = finder.findRequiredView(source, R.id.item_carwu_shen, "field 'item_carwu_shen'");
		target.item_carwu_shen = finder.castView(view, R.id.item_carwu_shen, "field 'item_carwu_shen'");
		view = finder.findRequiredView(source, R.id.item_carwu_zhuan, "field 'item_carwu_zhuan'");
		target.item_carwu_zhuan = finder.castView(view, R.id.item_carwu_zhuan, "field 'item_carwu_zhuan'");
		view = finder.findRequiredView(source, R.id.item_carwu_one, "field 'item_carwu_one'");
		target.item_carwu_one = finder.castView(view, R.id.item_carwu_one, "field 'item_carwu_one'");
		view = finder.findRequiredView(source, R.id.item_carwu_two, "field 'item_carwu_two'");
		target.item_carwu_two = finder.castView(view, R.id.item_carwu_two, "field 'item_carwu_two'");
		view = finder.findRequiredView(source, R.id.item_carwu_three, "field 'item_carwu_three'");
		target.item_carwu_three = finder.castView(view, R.id.item_carwu_three, "field 'item_carwu_three'");
	}

	/**
	 * Nulls the same six fields, so the holder releases its views.
	 */
	@Override public void reset(T target) {
		target.item_carwu_bu = null;
		target.item_carwu_shen = null;
		target.item_carwu_zhuan = null;
		target.item_carwu_one = null;
		target.item_carwu_two = null;
		target.item_carwu_three = null;
	}
}
