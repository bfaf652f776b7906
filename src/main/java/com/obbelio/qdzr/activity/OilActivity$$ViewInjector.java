/*
 * Connects OilActivity's fields and click handling to the views in its layout. inject looks up
 * each required view by id, stores nine of them in the activity's fields, and attaches click
 * listeners to six views that all forward to target.onClick, which then tells the views apart by
 * id. reset clears the nine fields again. The listeners stay on the views after reset; only the
 * activity's references are dropped.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;

public class OilActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.OilActivity>
implements ButterKnife.Injector<T> {
    /**
     * Runs once the layout exists, and must run before the activity touches any of these fields.
     * The string passed with each id is only the label used in ButterKnife's error when a required
     * view is absent. No optional views are used, so a layout without any one of these ids makes
     * binding fail.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same found view is used twice: it is cast into the field, and it also gets the click
        // listener.
        view = finder.findRequiredView(source, R.id.btn_oil_petrified, "field 'btn_oil_petrified' and method 'onClick'");
        target.btn_oil_petrified = finder.castView(view, R.id.btn_oil_petrified, "field 'btn_oil_petrified'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled. This stops a double tap from sending two requests from onClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_oil_oil, "field 'btn_oil_oil' and method 'onClick'");
        target.btn_oil_oil = finder.castView(view, R.id.btn_oil_oil, "field 'btn_oil_oil'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_OilRecharg, "field 'btn_OilRecharg' and method 'onClick'");
        target.btn_OilRecharg = finder.castView(view, R.id.btn_OilRecharg, "field 'btn_OilRecharg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.ed_oilCard = finder.castView(
                (View) finder.findRequiredView(source, R.id.ed_oilCard, "field 'ed_oilCard'"),
                R.id.ed_oilCard, "field 'ed_oilCard'");
        // The layout id uses the capitalised OilPhone while the field is ed_oilPhone; the binding
        // links the two, so renaming either side means changing this line too.
        target.ed_oilPhone = finder.castView(
                (View) finder.findRequiredView(source, R.id.ed_OilPhone, "field 'ed_oilPhone'"),
                R.id.ed_OilPhone, "field 'ed_oilPhone'");
        target.cb_oilBill = finder.castView(
                (View) finder.findRequiredView(source, R.id.cb_oilBill, "field 'cb_oilBill'"),
                R.id.cb_oilBill, "field 'cb_oilBill'");
        target.cb_oilAgree = finder.castView(
                (View) finder.findRequiredView(source, R.id.cb_oilAgree, "field 'cb_oilAgree'"),
                R.id.cb_oilAgree, "field 'cb_oilAgree'");
        view = finder.findRequiredView(source, R.id.tv_oilAgreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = finder.castView(view, R.id.tv_oilAgreement, "field 'tvAgreement'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.gridView = finder.castView(
                (View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"),
                R.id.gridView, "field 'gridView'");
        // This view and the next only get a listener, with no field, so the activity can react to
        // them but never reads them.
        view = finder.findRequiredView(source, R.id.btn_OilSave, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_oilsay, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls exactly the nine fields that inject assigned, so the activity keeps no references to
     * the views.
     */
    @Override
    public void reset(T target) {
        target.btn_oil_petrified = null;
        target.btn_oil_oil = null;
        target.btn_OilRecharg = null;
        target.ed_oilCard = null;
        target.ed_oilPhone = null;
        target.cb_oilBill = null;
        target.cb_oilAgree = null;
        target.tvAgreement = null;
        target.gridView = null;
    }
}
