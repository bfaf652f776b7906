/*
 * Binds LocationFragment's four views for ButterKnife. inject finds each id in source, fails if
 * any of them is absent, and casts each view into its matching field. reset sets the same four
 * fields back to null. No click handlers are attached here, so btn_refresh gets no listener from
 * this code.
 */
package com.obbelio.qdzr.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class LocationFragment$$ViewInjector<T extends LocationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_visable, "field 'layout_visable'");
    target.layout_visable = finder.castView(view, R.id.layout_visable, "field 'layout_visable'");
    view = finder.findRequiredView(source, R.id.wb_webview, "field 'wb_webview'");
    target.wb_webview = finder.castView(view, R.id.wb_webview, "field 'wb_webview'");
    view = finder.findRequiredView(source, R.id.rl_errorView, "field 'rl_errorView'");
    target.rl_errorView = finder.castView(view, R.id.rl_errorView, "field 'rl_errorView'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
  }

  @Override public void reset(T target) {
    target.layout_visable = null;
    target.wb_webview = null;
    target.rl_errorView = null;
    target.btn_refresh = null;
  }
}
