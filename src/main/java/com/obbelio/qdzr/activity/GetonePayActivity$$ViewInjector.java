/*
 * Connects GetonePayActivity's order-summary text views, its two payment check boxes with their
 * rows, and its confirm view to the activity's fields. For each id, inject finds the required
 * view, casts it to the field's declared type and assigns it. The two payment rows and the confirm
 * view also get a debouncing click listener that calls target.onClick with the clicked view. reset
 * sets all thirteen bound fields back to null.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class GetonePayActivity$$ViewInjector<T extends GetonePayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a view is missing or has the wrong type, inject throws at this point, and the quoted
    // field name appears in the message.
    view = finder.findRequiredView(source, R.id.tv_getone_money, "field 'tvGetoneMoney'");
    target.tvGetoneMoney = finder.castView(view, R.id.tv_getone_money, "field 'tvGetoneMoney'");
    view = finder.findRequiredView(source, R.id.tv_getone_city, "field 'tvGetoneCity'");
    target.tvGetoneCity = finder.castView(view, R.id.tv_getone_city, "field 'tvGetoneCity'");
    view = finder.findRequiredView(source, R.id.tv_getone_fakuan, "field 'tvGetoneFakuan'");
    target.tvGetoneFakuan = finder.castView(view, R.id.tv_getone_fakuan, "field 'tvGetoneFakuan'");
    view = finder.findRequiredView(source, R.id.tv_getone_time, "field 'tvGetoneTime'");
    target.tvGetoneTime = finder.castView(view, R.id.tv_getone_time, "field 'tvGetoneTime'");
    view = finder.findRequiredView(source, R.id.tv_getone_phone, "field 'tvGetonePhone'");
    target.tvGetonePhone = finder.castView(view, R.id.tv_getone_phone, "field 'tvGetonePhone'");
    view = finder.findRequiredView(source, R.id.tv_getone_bianhao, "field 'tvGetoneBianhao'");
    target.tvGetoneBianhao = finder.castView(view, R.id.tv_getone_bianhao, "field 'tvGetoneBianhao'");
    view = finder.findRequiredView(source, R.id.tv_getone_zhina, "field 'tvGetoneZhina'");
    target.tvGetoneZhina = finder.castView(view, R.id.tv_getone_zhina, "field 'tvGetoneZhina'");
    view = finder.findRequiredView(source, R.id.tv_getone_serivce, "field 'tvGetoneSerivce'");
    target.tvGetoneSerivce = finder.castView(view, R.id.tv_getone_serivce, "field 'tvGetoneSerivce'");
    // The check boxes are bound without a listener; clicks are taken by the surrounding rows
    // instead.
    view = finder.findRequiredView(source, R.id.check_getone_zhifu, "field 'checkGetoneZhifu'");
    target.checkGetoneZhifu = finder.castView(view, R.id.check_getone_zhifu, "field 'checkGetoneZhifu'");
    view = finder.findRequiredView(source, R.id.lin_getone_zhifubao, "field 'linGetoneZhifubao' and method 'onClick'");
    target.linGetoneZhifubao = finder.castView(view, R.id.lin_getone_zhifubao, "field 'linGetoneZhifubao'");
    // All three listeners call the same target.onClick, which decides what to do from the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.check_getone_wechat, "field 'checkGetoneWechat'");
    target.checkGetoneWechat = finder.castView(view, R.id.check_getone_wechat, "field 'checkGetoneWechat'");
    // The WeChat row is handled like the Alipay row, so tapping either row switches which check
    // box is ticked.
    view = finder.findRequiredView(source, R.id.lin_getone_wechat, "field 'linGetoneWechat' and method 'onClick'");
    target.linGetoneWechat = finder.castView(view, R.id.lin_getone_wechat, "field 'linGetoneWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The confirm view is a plain text view, but it takes clicks like the rows and starts the
    // payment.
    view = finder.findRequiredView(source, R.id.tv_getone_queren, "field 'tvGetoneQueren' and method 'onClick'");
    target.tvGetoneQueren = finder.castView(view, R.id.tv_getone_queren, "field 'tvGetoneQueren'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clearing these references lets the views be released with the layout; the click listeners stay
   * attached to the views.
   */
  @Override public void reset(T target) {
    target.tvGetoneMoney = null;
    target.tvGetoneCity = null;
    target.tvGetoneFakuan = null;
    target.tvGetoneTime = null;
    target.tvGetonePhone = null;
    target.tvGetoneBianhao = null;
    target.tvGetoneZhina = null;
    target.tvGetoneSerivce = null;
    target.checkGetoneZhifu = null;
    target.linGetoneZhifubao = null;
    target.checkGetoneWechat = null;
    target.linGetoneWechat = null;
    target.tvGetoneQueren = null;
  }
}
