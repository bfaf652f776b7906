/*
 * Binds the three date views of BaoxianNoticeActivity to its fields and clears them again on
 * reset.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class BaoxianNoticeActivity$$ViewInjector<T extends BaoxianNoticeActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Each view is required: ButterKnife's findRequiredView fails with the quoted field
		// description when the id is missing from the source, and castView converts the view to
		// the field's declared type.
		view = finder.findRequiredView(source, R.id.toubao_date, "field 'toubaoDate'");
		target.toubaoDate = finder.castView(view, R.id.toubao_date, "field 'toubaoDate'");
		view = finder.findRequiredView(source, R.id.xiaci_date, "field 'xiaciDate'");
		target.xiaciDate = finder.castView(view, R.id.xiaci_date, "field 'xiaciDate'");
		view = finder.findRequiredView(source, R.id.shengyu_date, "field 'shengyuDate'");
		target.shengyuDate = finder.castView(view, R.id.shengyu_date, "field 'shengyuDate'");
	}

	/**
	 * Nulls every bound field so the activity holds no view references after reset.
	 */
	@Override public void reset(T target) {
		target.toubaoDate = null;
		target.xiaciDate = null;
		target.shengyuDate = null;
	}
}
