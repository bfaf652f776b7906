/*
 * Connects YingJiActivity's annotated views to its layout. inject looks up each view by id in the
 * source and stores seven of them in the activity's fields. It also attaches a debounced click
 * listener to ten of them, each forwarding to the activity's single onClick, and reset clears the
 * same seven fields. inject has to run after the layout is set, because every lookup here is a
 * required one.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class YingJiActivity$$ViewInjector<T extends YingJiActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * instead of leaving a null field. The quoted text names the field or method in that failure
   * message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_baoxian, "field 'tvBaoxian' and method 'onClick'");
    target.tvBaoxian = finder.castView(view, R.id.tv_baoxian, "field 'tvBaoxian'");
    // Every listener calls the same target.onClick, which tells the views apart by their id.
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shigu, "field 'tvShigu' and method 'onClick'");
    target.tvShigu = finder.castView(view, R.id.tv_shigu, "field 'tvShigu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_gaosu, "field 'tvGaosu' and method 'onClick'");
    target.tvGaosu = finder.castView(view, R.id.tv_gaosu, "field 'tvGaosu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qiujiu, "field 'tvQiujiu' and method 'onClick'");
    target.tvQiujiu = finder.castView(view, R.id.tv_qiujiu, "field 'tvQiujiu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shouhou, "field 'tvShouhou' and method 'onClick'");
    target.tvShouhou = finder.castView(view, R.id.tv_shouhou, "field 'tvShouhou'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_yj_setting, "field 'imageYjSetting' and method 'onClick'");
    target.imageYjSetting = finder.castView(view, R.id.image_yj_setting, "field 'imageYjSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The location label is bound as a field only and gets no listener. The next four views get a
    // listener but no field.
    target.tvLocation = finder.castView(finder.findRequiredView(source, R.id.tv_yj_location, "field 'tvLocation'"), R.id.tv_yj_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_yj_shigu, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yj_paizhao, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yjLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yj_trouble_light, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the seven fields are nulled here. The click listeners stay on the views and still hold
   * the final target captured in inject.
   */
  @Override public void reset(T target) {
    target.tvBaoxian = null;
    target.tvShigu = null;
    target.tvGaosu = null;
    target.tvQiujiu = null;
    target.tvShouhou = null;
    target.imageYjSetting = null;
    target.tvLocation = null;
  }
}
