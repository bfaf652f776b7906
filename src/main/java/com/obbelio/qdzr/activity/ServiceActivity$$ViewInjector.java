/*
 * Binds the view fields of a ServiceActivity to the views in its content and hooks two click ids
 * to the activity's onClick. inject looks up each id through the ButterKnife Finder against the
 * given source, casts it to the field's declared type and stores it directly in the target's
 * package-visible field. reset later sets the same fields back to null. inject must run after the
 * views exist in the source, and before the activity reads any of these fields.
 */
package com.obbelio.qdzr.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.view.MyScrollView;

public class ServiceActivity$$ViewInjector<T extends ServiceActivity> implements ButterKnife.Injector<T> {
  /**
   * Uses the same two-step pattern for every field: find the view by id, then cast it to the
   * field's type. The final string argument only labels the field or method, so a failure message
   * can say which binding broke. No value is returned; the result is the filled-in fields on
   * target.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null for a missing id; it fails with a message built from
    // the label, so the activity never sees a half-bound field.
    view = finder.findRequiredView(source, R.id.myScrollView, "field 'scrollView'");
    // castView converts the found View to the field's type, here MyScrollView. A layout view of
    // another class makes this step fail rather than store a wrong object.
    target.scrollView = finder.castView(view, R.id.myScrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layoutfws, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layoutfws, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.vpService, "field 'vpService'");
    target.vpService = finder.castView(view, R.id.vpService, "field 'vpService'");
    view = finder.findRequiredView(source, R.id.tv_ServiceCount, "field 'tvServiceCount'");
    target.tvServiceCount = finder.castView(view, R.id.tv_ServiceCount, "field 'tvServiceCount'");
    view = finder.findRequiredView(source, R.id.tv_ServiceHe, "field 'tvServiceHe'");
    target.tvServiceHe = finder.castView(view, R.id.tv_ServiceHe, "field 'tvServiceHe'");
    view = finder.findRequiredView(source, R.id.tv_ServiceName, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tv_ServiceName, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_ServiceAddress, "field 'tvServiceAddress'");
    target.tvServiceAddress = finder.castView(view, R.id.tv_ServiceAddress, "field 'tvServiceAddress'");
    view = finder.findRequiredView(source, R.id.tv_ServiceTime, "field 'tvServiceStartTime'");
    target.tvServiceStartTime = finder.castView(view, R.id.tv_ServiceTime, "field 'tvServiceStartTime'");
    view = finder.findRequiredView(source, R.id.tv_ServiceEndTime, "field 'tvServiceEndTime'");
    target.tvServiceEndTime = finder.castView(view, R.id.tv_ServiceEndTime, "field 'tvServiceEndTime'");
    view = finder.findRequiredView(source, R.id.tv_ServiceMoney, "field 'tvServiceSmallMoney'");
    target.tvServiceSmallMoney = finder.castView(view, R.id.tv_ServiceMoney, "field 'tvServiceSmallMoney'");
    view = finder.findRequiredView(source, R.id.tv_ServiceBigMoney, "field 'tvServiceBigMoney'");
    target.tvServiceBigMoney = finder.castView(view, R.id.tv_ServiceBigMoney, "field 'tvServiceBigMoney'");
    view = finder.findRequiredView(source, R.id.tv_ServicePhone, "field 'tvServicePhone'");
    target.tvServicePhone = finder.castView(view, R.id.tv_ServicePhone, "field 'tvServicePhone'");
    view = finder.findRequiredView(source, R.id.tv_ServiceLocation, "field 'tvServiceLocation'");
    target.tvServiceLocation = finder.castView(view, R.id.tv_ServiceLocation, "field 'tvServiceLocation'");
    view = finder.findRequiredView(source, R.id.tv_serviceStation, "field 'tvServiceStation'");
    target.tvServiceStation = finder.castView(view, R.id.tv_serviceStation, "field 'tvServiceStation'");
    view = finder.findRequiredView(source, R.id.tv_ServiceRemark, "field 'tvServiceRemark'");
    target.tvServiceRemark = finder.castView(view, R.id.tv_ServiceRemark, "field 'tvServiceRemark'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.rl_bkgBlack, "field 'rlBkg'");
    target.rlBkg = finder.castView(view, R.id.rl_bkgBlack, "field 'rlBkg'");
    view = finder.findRequiredView(source, R.id.tv_bkgText, "field 'tvBkgText'");
    target.tvBkgText = finder.castView(view, R.id.tv_bkgText, "field 'tvBkgText'");
    view = finder.findRequiredView(source, R.id.textView36, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.textView36, "field 'tvTitle'");
    // The ids button and button2 are bound to TextView fields. castView succeeds here as long as
    // the layout views are TextViews or subclasses of TextView.
    view = finder.findRequiredView(source, R.id.button, "field 'tvXiao'");
    target.tvXiao = finder.castView(view, R.id.button, "field 'tvXiao'");
    view = finder.findRequiredView(source, R.id.button2, "field 'tvDa'");
    target.tvDa = finder.castView(view, R.id.button2, "field 'tvDa'");
    view = finder.findRequiredView(source, R.id.textView31, "field 'tvCarMoney'");
    target.tvCarMoney = finder.castView(view, R.id.textView31, "field 'tvCarMoney'");
    view = finder.findRequiredView(source, R.id.rllLocation, "field 'rllLocation'");
    target.rllLocation = finder.castView(view, R.id.rllLocation, "field 'rllLocation'");
    view = finder.findRequiredView(source, R.id.layoutBaoguo, "field 'layoutBaoguo'");
    target.layoutBaoguo = finder.castView(view, R.id.layoutBaoguo, "field 'layoutBaoguo'");
    // Not stored in a field. The view is only used to attach a listener that forwards clicks to
    // target.onClick, which switches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.rllPhone, "method 'onClick'");
    // DebouncingOnClickListener drops a repeat click that arrives while an earlier one is still
    // being handled, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Reuses the local view variable. The rllPhone view keeps its own listener, because
    // setOnClickListener was already called on that object.
    view = finder.findRequiredView(source, R.id.iv_leftVisiable, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the same fields that inject filled, so the target no longer holds its views. The click
   * listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.layoutTop = null;
    target.vpService = null;
    target.tvServiceCount = null;
    target.tvServiceHe = null;
    target.tvServiceName = null;
    target.tvServiceAddress = null;
    target.tvServiceStartTime = null;
    target.tvServiceEndTime = null;
    target.tvServiceSmallMoney = null;
    target.tvServiceBigMoney = null;
    target.tvServicePhone = null;
    target.tvServiceLocation = null;
    target.tvServiceStation = null;
    target.tvServiceRemark = null;
    target.mGridView = null;
    target.rlBkg = null;
    target.tvBkgText = null;
    target.tvTitle = null;
    target.tvXiao = null;
    target.tvDa = null;
    target.tvCarMoney = null;
    target.rllLocation = null;
    target.layoutBaoguo = null;
  }
}
