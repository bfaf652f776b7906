/*
 * Binds the seven detail TextViews of ViolaDeatilActivity to their layout ids and clears them
 * again on reset.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

/**
 * 违章详情
 */
public class ViolaDeatilActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.ViolaDeatilActivity> implements ButterKnife.Injector<T> {
    /**
     * For each field, findRequiredView looks the view up by id in source and castView casts it to
     * TextView. The quoted field name is used in the error if the view is missing or has the wrong
     * type, so a layout without one of these ids fails here rather than later.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_weidtial_address, "field 'tvWeidtialAddress'");
        target.tvWeidtialAddress = (TextView) finder.castView(view, R.id.tv_weidtial_address, "field 'tvWeidtialAddress'");
        view = finder.findRequiredView(source, R.id.tv_weidtial_neirong, "field 'tvWeidtialNeirong'");
        target.tvWeidtialNeirong = (TextView) finder.castView(view, R.id.tv_weidtial_neirong, "field 'tvWeidtialNeirong'");
        view = finder.findRequiredView(source, R.id.tv_weidtial_jieshi, "field 'tvWeidtialJieshi'");
        target.tvWeidtialJieshi = (TextView) finder.castView(view, R.id.tv_weidtial_jieshi, "field 'tvWeidtialJieshi'");
        view = finder.findRequiredView(source, R.id.tv_weidtial_time, "field 'tvWeidtialTime'");
        target.tvWeidtialTime = (TextView) finder.castView(view, R.id.tv_weidtial_time, "field 'tvWeidtialTime'");
        view = finder.findRequiredView(source, R.id.tv_weidtial_fen, "field 'tvWeidtialFen'");
        target.tvWeidtialFen = (TextView) finder.castView(view, R.id.tv_weidtial_fen, "field 'tvWeidtialFen'");
        view = finder.findRequiredView(source, R.id.tv_weidtial_money, "field 'tvWeidtialMoney'");
        target.tvWeidtialMoney = (TextView) finder.castView(view, R.id.tv_weidtial_money, "field 'tvWeidtialMoney'");
        view = finder.findRequiredView(source, R.id.tv_weidtial_handler, "field 'tvWeidtialHandler'");
        target.tvWeidtialHandler = (TextView) finder.castView(view, R.id.tv_weidtial_handler, "field 'tvWeidtialHandler'");
      }

  /**
   * Nulls all seven fields, so the target stops referencing its views.
   */
  @Override public void reset(T target) {

    target.tvWeidtialAddress = null;
    target.tvWeidtialNeirong = null;
    target.tvWeidtialJieshi = null;
    target.tvWeidtialTime = null;
    target.tvWeidtialFen = null;
    target.tvWeidtialMoney = null;
    target.tvWeidtialHandler = null;
  }
}
