/*
 * Binds ConfirmOrderActivity's views from the given source and wires its click handlers, for
 * ButterKnife to call on injection. inject looks up each required view by id and casts it into the
 * matching activity field. It then attaches a debouncing listener to the confirm button and to the
 * two payment-method rows, and all three forward to the activity's single onClick. reset clears
 * the view fields again.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class ConfirmOrderActivity$$ViewInjector<T extends ConfirmOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and its description string names
   * the field or method in that error. A layout missing any of these ten ids therefore fails here,
   * rather than leaving a null field to fail later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm_oiltype, "field 'tvConfirmOiltype'");
    target.tvConfirmOiltype = finder.castView(view, R.id.tv_confirm_oiltype, "field 'tvConfirmOiltype'");
    view = finder.findRequiredView(source, R.id.tv_confirm_shifu, "field 'tvConfirmShifu'");
    target.tvConfirmShifu = finder.castView(view, R.id.tv_confirm_shifu, "field 'tvConfirmShifu'");
    view = finder.findRequiredView(source, R.id.tv_confirm_chongzhi, "field 'tvConfirmChongzhi'");
    target.tvConfirmChongzhi = finder.castView(view, R.id.tv_confirm_chongzhi, "field 'tvConfirmChongzhi'");
    view = finder.findRequiredView(source, R.id.tv_confirm_kahao, "field 'tvConfirmKahao'");
    target.tvConfirmKahao = finder.castView(view, R.id.tv_confirm_kahao, "field 'tvConfirmKahao'");
    view = finder.findRequiredView(source, R.id.check_confirm_zhifu, "field 'checkConfirmZhifu'");
    target.checkConfirmZhifu = finder.castView(view, R.id.check_confirm_zhifu, "field 'checkConfirmZhifu'");
    view = finder.findRequiredView(source, R.id.check_confirm_wechat, "field 'checkConfirmWechat'");
    target.checkConfirmWechat = finder.castView(view, R.id.check_confirm_wechat, "field 'checkConfirmWechat'");
    view = finder.findRequiredView(source, R.id.tv_confirm_phone, "field 'tv_confirm_phone'");
    target.tv_confirm_phone = finder.castView(view, R.id.tv_confirm_phone, "field 'tv_confirm_phone'");
    // The three click targets are not stored as fields; they only get a listener, and
    // target.onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_confirm_queren, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap on confirm does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_confirm_wechat, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_confirm_zhifubao, "method 'onClick'");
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
   * Only the seven view fields are nulled; the listeners set on the three click targets stay
   * attached to their views.
   */
  @Override public void reset(T target) {
    target.tvConfirmOiltype = null;
    target.tvConfirmShifu = null;
    target.tvConfirmChongzhi = null;
    target.tvConfirmKahao = null;
    target.checkConfirmZhifu = null;
    target.checkConfirmWechat = null;
    target.tv_confirm_phone = null;
  }
}
