/*
 * Binds the views of the violation-handling screen into the fields of an IllegalDisposalActivity
 * and clears them again. inject looks up each of twelve layout ids in the source, casts the view
 * to the field's type and stores it. reset sets the same twelve fields to null. inject must run
 * before the activity touches any of these fields.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * Generic over the activity type, so it can fill the package-visible fields of
 * IllegalDisposalActivity or a subclass directly.
 */
public class IllegalDisposalActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.IllegalDisposalActivity> implements ButterKnife.Injector<T> {

  /**
   * The finder decides how each id is looked up in source. findRequiredView throws when an id is
   * absent, so the layout must contain all twelve ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that ButterKnife raises when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.img_question, "field 'imgQuestion'");
            target.imgQuestion = finder.castView(view, R.id.img_question, "field 'imgQuestion'");
    view = finder.findRequiredView(source, R.id.submit_order, "field 'submitOrder'");
            target.submitOrder = finder.castView(view, R.id.submit_order, "field 'submitOrder'");
    view = finder.findRequiredView(source, R.id.edit_1, "field 'edit1'");
            target.edit1 = finder.castView(view, R.id.edit_1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.edit_2, "field 'edit2'");
            target.edit2 = finder.castView(view, R.id.edit_2, "field 'edit2'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
            target.check = finder.castView(view, R.id.check, "field 'check'");
    // The layout ids and field names differ here and in the next two bindings. The id decides
    // which view is used.
    view = finder.findRequiredView(source, R.id.img_weizhang_img, "field 'imgTishi'");
            target.imgTishi = finder.castView(view, R.id.img_weizhang_img, "field 'imgTishi'");
    view = finder.findRequiredView(source, R.id.tv_weizhang_tishi, "field 'tvTishi'");
            target.tvTishi = finder.castView(view, R.id.tv_weizhang_tishi, "field 'tvTishi'");
    view = finder.findRequiredView(source, R.id.lin_wuweizhang, "field 'linWuWeizhang'");
            target.linWuWeizhang = finder.castView(view, R.id.lin_wuweizhang, "field 'linWuWeizhang'");
    view = finder.findRequiredView(source, R.id.handleTotal, "field 'handleTotal'");
            target.handleTotal = finder.castView(view, R.id.handleTotal, "field 'handleTotal'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
            target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.handleTotal2, "field 'handleTotal2'");
            target.handleTotal2 = finder.castView(view, R.id.handleTotal2, "field 'handleTotal2'");
    view = finder.findRequiredView(source, R.id.handleTotal3, "field 'handleTotal3'");
            target.handleTotal3 = finder.castView(view, R.id.handleTotal3, "field 'handleTotal3'");
  }

  /**
   * Drops every reference taken in inject, so the activity no longer holds these views afterwards.
   */
  @Override public void reset(T target) {
    target.imgQuestion = null;
    target.submitOrder = null;
    target.edit1 = null;
    target.edit2 = null;
    target.check = null;
    target.imgTishi = null;
    target.tvTishi = null;
    target.linWuWeizhang = null;
    target.handleTotal = null;
    target.mListView = null;
    target.handleTotal2 = null;
    target.handleTotal3 = null;
  }
}
