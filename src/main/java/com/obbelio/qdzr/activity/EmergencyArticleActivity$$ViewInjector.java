/*
 * Binds the WebView with id webView_emergencyArticle into EmergencyArticleActivity's
 * webViewEmergencyArticle field, failing with the quoted field name if that view is missing, and
 * nulls the field on reset.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class EmergencyArticleActivity$$ViewInjector<T extends EmergencyArticleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_emergencyArticle, "field 'webViewEmergencyArticle'");
    target.webViewEmergencyArticle = finder.castView(view, R.id.webView_emergencyArticle, "field 'webViewEmergencyArticle'");
  }

  @Override public void reset(T target) {
    target.webViewEmergencyArticle = null;
  }
}
