/*
 * Binds the order-detail activity's text views, cancel button and action area by id, and routes
 * clicks on the cancel and pay buttons to the activity's OnClick. Several fields take ids with
 * different names, such as tvCarNo from tvDetileCardNo. Each lookup is required, so a layout
 * lacking any of these ids fails at bind time with the quoted description in the message.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class MyOrderDetilesActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.MyOrderDetilesActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvDetileRemark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tvDetileRemark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.tvDetileState, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tvDetileState, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tvDetileMoney, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tvDetileMoney, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tvDetileCardNo, "field 'tvCarNo'");
        target.tvCarNo = finder.castView(view, R.id.tvDetileCardNo, "field 'tvCarNo'");
        view = finder.findRequiredView(source, R.id.tvDetileUOrderId, "field 'tvUOrderId'");
        target.tvUOrderId = finder.castView(view, R.id.tvDetileUOrderId, "field 'tvUOrderId'");
        view = finder.findRequiredView(source, R.id.tvDetileOrderCash, "field 'tvOrderCash'");
        target.tvOrderCash = finder.castView(view, R.id.tvDetileOrderCash, "field 'tvOrderCash'");
        view = finder.findRequiredView(source, R.id.tvDetileCreatedAt, "field 'tvCreatedAt'");
        target.tvCreatedAt = finder.castView(view, R.id.tvDetileCreatedAt, "field 'tvCreatedAt'");
        // The cancel button is both stored in a field and given a click listener, so one lookup
        // serves both.
        view = finder.findRequiredView(source, R.id.btnDetitalCancle, "field 'btnDetitalCancle' and method 'OnClick'");
        target.btnDetitalCancle = finder.castView(view, R.id.btnDetitalCancle, "field 'btnDetitalCancle'");
        // Debouncing means a fast double tap reaches OnClick once, which keeps the cancel dialog
        // or the payment screen from opening twice.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.OnClick(p0);
            }
          });
        // myorder_down is the area the activity hides for some order states.
        view = finder.findRequiredView(source, R.id.myorder_down, "field 'myorder_down'");
        target.myorder_down = finder.castView(view, R.id.myorder_down, "field 'myorder_down'");
        view = finder.findRequiredView(source, R.id.tvOrlderPhone, "field 'tvOrlderPhone'");
        target.tvOrlderPhone = finder.castView(view, R.id.tvOrlderPhone, "field 'tvOrlderPhone'");
        // The pay button has no field, only a listener; it is still looked up as required, so its
        // id must exist in the layout.
        view = finder.findRequiredView(source, R.id.btnDetitalPay, "method 'OnClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.OnClick(p0);
            }
          });
    }

    /**
     * Nulls every bound field; the pay button is absent here because it was never stored.
     */
    @Override public void reset(T target) {
        target.tvRemark = null;
        target.tvState = null;
        target.tvMoney = null;
        target.tvCarNo = null;
        target.tvUOrderId = null;
        target.tvOrderCash = null;
        target.tvCreatedAt = null;
        target.btnDetitalCancle = null;
        target.myorder_down = null;
        target.tvOrlderPhone = null;
    }
}
