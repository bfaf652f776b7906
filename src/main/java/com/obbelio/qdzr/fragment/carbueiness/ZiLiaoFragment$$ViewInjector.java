/*
 * Binds ZiLiaoFragment's list view and its no-data layout by id through the finder, which raises
 * an error if either required view is absent; reset sets both fields back to null.
 */
package com.obbelio.qdzr.fragment.carbueiness;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class ZiLiaoFragment$$ViewInjector<T extends ZiLiaoFragment> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.listview_ziliao, "field 'listviewZIliao'");
		target.listviewZIliao = finder.castView(view, R.id.listview_ziliao, "field 'listviewZIliao'");
		view = finder.findRequiredView(source, R.id.ziliao_carwus, "field 'mRelativeLayout'");
		target.mRelativeLayout = finder.castView(view, R.id.ziliao_carwus, "field 'mRelativeLayout'");
	}

	@Override public void reset(T target) {
		target.listviewZIliao = null;
		target.mRelativeLayout = null;
	}
}
