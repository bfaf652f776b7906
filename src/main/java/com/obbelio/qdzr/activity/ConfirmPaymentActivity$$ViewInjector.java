/*
 * Binds the confirm-payment screen's views to a ConfirmPaymentActivity through Butter Knife.
 * inject looks up each view by resource id in the given source, casts it to the field's type and
 * stores it in the target. It also points the click listeners of the Alipay row, the WeChat row
 * and the confirm button at the activity's single onClick, which tells them apart by view id.
 * reset clears the same sixteen fields.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

// Generated code from Butter Knife. Do not modify!
public class ConfirmPaymentActivity$$ViewInjector<T extends ConfirmPaymentActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so each of these ids must exist in the inflated layout.
   * The quoted string only names the field, and the method, in the error raised when one is
   * absent. The finder hides whether the source is an activity or a view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fukuan_money, "field 'fukuanMoney'");
    target.fukuanMoney = finder.castView(view, R.id.fukuan_money, "field 'fukuanMoney'");
    view = finder.findRequiredView(source, R.id.payment_city, "field 'paymentCity'");
    target.paymentCity = finder.castView(view, R.id.payment_city, "field 'paymentCity'");
    view = finder.findRequiredView(source, R.id.payment_money, "field 'paymentMoney'");
    target.paymentMoney = finder.castView(view, R.id.payment_money, "field 'paymentMoney'");
    view = finder.findRequiredView(source, R.id.payment_time, "field 'paymentTime'");
    target.paymentTime = finder.castView(view, R.id.payment_time, "field 'paymentTime'");
    view = finder.findRequiredView(source, R.id.payment_phone, "field 'paymentPhone'");
    target.paymentPhone = finder.castView(view, R.id.payment_phone, "field 'paymentPhone'");
    view = finder.findRequiredView(source, R.id.payment_platenumber, "field 'paymentPlatenumber'");
    target.paymentPlatenumber = finder.castView(view, R.id.payment_platenumber, "field 'paymentPlatenumber'");
    view = finder.findRequiredView(source, R.id.payment_ticketnumber, "field 'paymentTicketnumber'");
    target.paymentTicketnumber = finder.castView(view, R.id.payment_ticketnumber, "field 'paymentTicketnumber'");
    view = finder.findRequiredView(source, R.id.zhina_fee, "field 'zhinaFee'");
    target.zhinaFee = finder.castView(view, R.id.zhina_fee, "field 'zhinaFee'");
    view = finder.findRequiredView(source, R.id.fuwu_fee, "field 'fuwuFee'");
    target.fuwuFee = finder.castView(view, R.id.fuwu_fee, "field 'fuwuFee'");
    view = finder.findRequiredView(source, R.id.check_confirm_zhifu, "field 'checkConfirmZhifu'");
    target.checkConfirmZhifu = finder.castView(view, R.id.check_confirm_zhifu, "field 'checkConfirmZhifu'");
    // This view is both a field and a click source, so its listener is set on the view just found,
    // before view is reassigned by the next lookup.
    view = finder.findRequiredView(source, R.id.lin_confirm_zhifubao, "field 'linConfirmZhifubao' and method 'onClick'");
    target.linConfirmZhifubao = finder.castView(view, R.id.lin_confirm_zhifubao, "field 'linConfirmZhifubao'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.check_confirm_wechat, "field 'checkConfirmWechat'");
    target.checkConfirmWechat = finder.castView(view, R.id.check_confirm_wechat, "field 'checkConfirmWechat'");
    view = finder.findRequiredView(source, R.id.lin_confirm_wechat, "field 'linConfirmWechat' and method 'onClick'");
    target.linConfirmWechat = finder.castView(view, R.id.lin_confirm_wechat, "field 'linConfirmWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The confirm button's branch in onClick starts a payment request, so debouncing here keeps
    // one quick double tap from sending two requests.
    view = finder.findRequiredView(source, R.id.tv_confirm_queren, "field 'tvConfirmQueren' and method 'onClick'");
    target.tvConfirmQueren = finder.castView(view, R.id.tv_confirm_queren, "field 'tvConfirmQueren'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.chepai, "field 'chepai'");
    target.chepai = finder.castView(view, R.id.chepai, "field 'chepai'");
    view = finder.findRequiredView(source, R.id.bianhao, "field 'bianhao'");
    target.bianhao = finder.castView(view, R.id.bianhao, "field 'bianhao'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still call into the
   * target.
   */
  @Override public void reset(T target) {
    target.fukuanMoney = null;
    target.paymentCity = null;
    target.paymentMoney = null;
    target.paymentTime = null;
    target.paymentPhone = null;
    target.paymentPlatenumber = null;
    target.paymentTicketnumber = null;
    target.zhinaFee = null;
    target.fuwuFee = null;
    target.checkConfirmZhifu = null;
    target.linConfirmZhifubao = null;
    target.checkConfirmWechat = null;
    target.linConfirmWechat = null;
    target.tvConfirmQueren = null;
    target.chepai = null;
    target.bianhao = null;
  }
}
