/*
 * Binds OrganizationFragment's four view fields from its layout by id, and clears them again.
 * inject looks up each required view through the finder, casts it to the field's type and stores
 * it on the target. The header layout also gets a debouncing click listener that forwards to the
 * fragment's OnClick, which is how the region popup opens and closes. reset nulls the same four
 * fields.
 */
package com.obbelio.qdzr.fragment.carbueiness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class OrganizationFragment$$ViewInjector<T extends OrganizationFragment> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rela_orgaizationtwo, "field 'relativeLayout' and method 'OnClick'");
		target.relativeLayout = finder.castView(view, R.id.rela_orgaizationtwo, "field 'relativeLayout'");
		// The listener is set on the view just stored in relativeLayout, so OnClick receives that
		// view, and its id matches the case handled there.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View clickedView
				) {
					target.OnClick(clickedView);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_organization_city, "field 'tvCity'");
		target.tvCity = finder.castView(view, R.id.tv_organization_city, "field 'tvCity'");
		view = finder.findRequiredView(source, R.id.rela_carwu, "field 'rela_carwu'");
		target.rela_carwu = finder.castView(view, R.id.rela_carwu, "field 'rela_carwu'");
		view = finder.findRequiredView(source, R.id.recyclerview_organization, "field 'mRecycleView'");
		target.mRecycleView = finder.castView(view, R.id.recyclerview_organization, "field 'mRecycleView'");
	}

	@Override public void reset(T target) {
		target.relativeLayout = null;
		target.tvCity = null;
		target.rela_carwu = null;
		target.mRecycleView = null;
	}
}
