/*
 * Binds HouseKeeperFragment's views for ButterKnife. inject looks up five views by id and casts
 * each one into the matching fragment field. It then attaches one click listener to each of twelve
 * clickable views, and every listener forwards to target.OnClick, which tells the views apart by
 * getId. reset clears only the five view fields and leaves the click listeners on their views.
 * inject has to run after the fragment's layout exists in source, because every lookup is
 * required.
 */
package com.obbelio.qdzr.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class HouseKeeperFragment$$ViewInjector<T extends HouseKeeperFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, using the quoted description in its message, when the id is absent
   * from source, so a layout missing any of these ids stops binding at that lookup. The
   * description string only names the field or method for that message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service_text, "field 'tvServiceText'");
    // castView converts the found View to the field's declared type. The same id and description
    // are passed again so that a type mismatch is reported against tvServiceText.
    target.tvServiceText = finder.castView(view, R.id.tv_service_text, "field 'tvServiceText'");
    view = finder.findRequiredView(source, R.id.tv_service_title, "field 'tvServiceTitle'");
    target.tvServiceTitle = finder.castView(view, R.id.tv_service_title, "field 'tvServiceTitle'");
    view = finder.findRequiredView(source, R.id.image_service_right, "field 'imageServiceRight'");
    target.imageServiceRight = finder.castView(view, R.id.image_service_right, "field 'imageServiceRight'");
    // HouseKeeperFragment.initBanner later gives this pager the looping banner adapter.
    view = finder.findRequiredView(source, R.id.vp_viwPagerMyCar, "field 'vpViwPagerMyCar'");
    target.vpViwPagerMyCar = finder.castView(view, R.id.vp_viwPagerMyCar, "field 'vpViwPagerMyCar'");
    // initBanner looks this group up again through rootView and assigns the result to the same
    // field.
    view = finder.findRequiredView(source, R.id.ll_indicatorGroup, "field 'llIndicatorGroup'");
    target.llIndicatorGroup = finder.castView(view, R.id.ll_indicatorGroup, "field 'llIndicatorGroup'");
    view = finder.findRequiredView(source, R.id.tv_house_didian, "method 'OnClick'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // dispatched, so a quick double tap reaches OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    // Each remaining id gets its own listener instance, and all of them call the same
    // target.OnClick with the clicked view.
    view = finder.findRequiredView(source, R.id.tv_house_baike, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_house_chewu, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_house_jiaofei, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_house_chongzhi, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_house_daiban, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_house_yingji, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fadan, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_jiazhaofen, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_carwu, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zhoubianfuwu, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    // fuwus is the last click target; OnClick routes it to DropMenuActivity3.
    view = finder.findRequiredView(source, R.id.fuwus, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
  }

  /**
   * Only the fields are nulled. The views keep their listeners, which still hold target, for as
   * long as the views themselves exist.
   */
  @Override public void reset(T target) {
    target.tvServiceText = null;
    target.tvServiceTitle = null;
    target.imageServiceRight = null;
    target.vpViwPagerMyCar = null;
    target.llIndicatorGroup = null;
  }
}
