/*
 * Binds TiaojianFragment's list view and its no-data layout by id through the finder, which raises
 * an error if either required view is absent; reset sets both fields back to null.
 */
package com.obbelio.qdzr.fragment.carbueiness;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class TiaojianFragment$$ViewInjector<T extends TiaojianFragment> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.listview_tiaojian, "field 'listviewTiaojian'");
		target.listviewTiaojian = finder.castView(view, R.id.listview_tiaojian, "field 'listviewTiaojian'");
		view = finder.findRequiredView(source, R.id.tiaojian_carwus, "field 'mRelativeLayout'");
		target.mRelativeLayout = finder.castView(view, R.id.tiaojian_carwus, "field 'mRelativeLayout'");
	}

	@Override public void reset(T target) {
		target.listviewTiaojian = null;
		target.mRelativeLayout = null;
	}
}
