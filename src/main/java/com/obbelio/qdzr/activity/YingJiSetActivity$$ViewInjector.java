/*
 * Binds the ten view fields of YingJiSetActivity to views in its inflated layout and wires the
 * four clickable ones to its onClick method. inject must run after the layout exists, because
 * every lookup goes through the finder against the given source. reset undoes the binding by
 * clearing the fields. The id-to-field pairs and the set of listeners mirror the @InjectView and
 * @OnClick annotations on the activity, so changing one side without the other breaks the binding.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class YingJiSetActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.YingJiSetActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up with findRequiredView, which ButterKnife makes fail when the id is
   * absent, using the quoted description in its error. castView then assigns the view to the typed
   * field. The one local view variable is reused, so each listener below attaches to the view
   * found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_city, "field 'changeCity' and method 'onClick'");
    target.changeCity = finder.castView(view, R.id.change_city, "field 'changeCity'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. All four listeners forward to the same target.onClick, which switches on the view
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'");
    view = finder.findRequiredView(source, R.id.tv_baoName, "field 'tvBaoName'");
    target.tvBaoName = finder.castView(view, R.id.tv_baoName, "field 'tvBaoName'");
    view = finder.findRequiredView(source, R.id.tv_baoXian, "field 'tvBaoXian' and method 'onClick'");
    target.tvBaoXian = finder.castView(view, R.id.tv_baoXian, "field 'tvBaoXian'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_jiuName, "field 'tvJiuName'");
    target.tvJiuName = finder.castView(view, R.id.tv_jiuName, "field 'tvJiuName'");
    view = finder.findRequiredView(source, R.id.tv_jiuYuan, "field 'tvJiuYuan' and method 'onClick'");
    target.tvJiuYuan = finder.castView(view, R.id.tv_jiuYuan, "field 'tvJiuYuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_pinName, "field 'txPinName'");
    target.txPinName = finder.castView(view, R.id.tx_pinName, "field 'txPinName'");
    view = finder.findRequiredView(source, R.id.tv_pinNum, "field 'tvPinNum' and method 'onClick'");
    target.tvPinNum = finder.castView(view, R.id.tv_pinNum, "field 'tvPinNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_trafficCall, "field 'tvTrafficCall'");
    target.tvTrafficCall = finder.castView(view, R.id.tv_trafficCall, "field 'tvTrafficCall'");
    view = finder.findRequiredView(source, R.id.expresswayCall, "field 'expresswayCall'");
    target.expresswayCall = finder.castView(view, R.id.expresswayCall, "field 'expresswayCall'");
  }

  /**
   * Clears only the field references; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.changeCity = null;
    target.cityName = null;
    target.tvBaoName = null;
    target.tvBaoXian = null;
    target.tvJiuName = null;
    target.tvJiuYuan = null;
    target.txPinName = null;
    target.tvPinNum = null;
    target.tvTrafficCall = null;
    target.expresswayCall = null;
  }
}
