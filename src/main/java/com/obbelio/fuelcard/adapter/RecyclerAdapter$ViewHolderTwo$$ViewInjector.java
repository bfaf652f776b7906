/*
 * Binds the title and left label text views of a plain RecyclerAdapter row to ViewHolderTwo by id,
 * and clears them on reset.
 */
package com.obbelio.fuelcard.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * RecyclerAdapter 中 ViewHolderTwo 的视图的注入器
 */
public class RecyclerAdapter$ViewHolderTwo$$ViewInjector<T extends RecyclerAdapter.ViewHolderTwo>
		implements ButterKnife.Injector<T> {
	/**
	 * Both views are required, so a layout lacking either id fails with that field's name.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.item_carwu_text, "field 'item_carwu_text'");
		target.item_carwu_text = finder.castView(view, R.id.item_carwu_text, "field 'item_carwu_text'");
		view = finder.findRequiredView(source, R.id.item_carwu_textViewLeft, "field 'item_carwu_textViewLeft'");
		target.item_carwu_textViewLeft = finder.castView(view, R.id.item_carwu_textViewLeft, "field 'item_carwu_textViewLeft'");
	}

	@Override public void reset(T target) {
		target.item_carwu_text = null;
		target.item_carwu_textViewLeft = null;
	}
}
