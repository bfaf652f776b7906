/*
 * Binds the views of a ViolateActivity to its annotated fields, wires its click handlers, and
 * clears those fields again on reset. inject looks up each required view by resource id within the
 * source, casts it to the field's declared type and stores it on the target. Three of the views
 * also get a debouncing click listener that forwards to the target's single onClick method, which
 * switches on the view id. reset nulls every field that inject assigned, so the activity stops
 * holding references to the released views.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.view.MyLvis;

/**
 * Generic over T so the same injector serves ViolateActivity and any subclass of it. The target's
 * fields are package-private, which lets this class, in the same package, assign them directly.
 */
public class ViolateActivity$$ViewInjector<T extends ViolateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent from source, and
        // the description string names the field in that error. castView then converts the view to
        // the field's type, for example LinearLayout for linearLayout3.
        view = finder.findRequiredView(source, R.id.linearLayout3, "field 'linearLayout3'");
        target.linearLayout3 = finder.castView(view, R.id.linearLayout3, "field 'linearLayout3'");
        view = finder.findRequiredView(source, R.id.tv_violate_dingdan, "field 'tvViolateDingdan'");
        target.tvViolateDingdan = finder.castView(view, R.id.tv_violate_dingdan, "field 'tvViolateDingdan'");
        view = finder.findRequiredView(source, R.id.tv_violate_username, "field 'tvViolateUsername'");
        target.tvViolateUsername = finder.castView(view, R.id.tv_violate_username, "field 'tvViolateUsername'");
        view = finder.findRequiredView(source, R.id.check_violate_zhifu, "field 'checkViolateZhifu'");
        target.checkViolateZhifu = finder.castView(view, R.id.check_violate_zhifu, "field 'checkViolateZhifu'");
        // The description names both the field and the onClick binding because this one view
        // serves both. The listener below is attached to the same view reference that was just
        // cast.
        view = finder.findRequiredView(source, R.id.lin_violate_zhifubao, "field 'linViolateZhifubao' and method 'onClick'");
        target.linViolateZhifubao = finder.castView(view, R.id.lin_violate_zhifubao, "field 'linViolateZhifubao'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap reaches target.onClick once. The anonymous listener captures the final target
        // parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.check_violate_wechat, "field 'checkViolateWechat'");
        target.checkViolateWechat = finder.castView(view, R.id.check_violate_wechat, "field 'checkViolateWechat'");
        view = finder.findRequiredView(source, R.id.lin_violate_wechat, "field 'linViolateWechat' and method 'onClick'");
        target.linViolateWechat = finder.castView(view, R.id.lin_violate_wechat, "field 'linViolateWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.listview_violate_weizhang, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview_violate_weizhang, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_DaibanTiao, "field 'tvDaibanTiao'");
        target.tvDaibanTiao = finder.castView(view, R.id.tv_DaibanTiao, "field 'tvDaibanTiao'");
        view = finder.findRequiredView(source, R.id.tvRedheji, "field 'tvRedheji'");
        target.tvRedheji = finder.castView(view, R.id.tvRedheji, "field 'tvRedheji'");
        view = finder.findRequiredView(source, R.id.tv_violate_zhifu, "field 'tvViolateZhifu'");
        target.tvViolateZhifu = finder.castView(view, R.id.tv_violate_zhifu, "field 'tvViolateZhifu'");
        view = finder.findRequiredView(source, R.id.linLayoutCard, "field 'linLayoutCard'");
        target.linLayoutCard = finder.castView(view, R.id.linLayoutCard, "field 'linLayoutCard'");
        // The pay button is debounced like the two payment rows, which limits duplicate payment
        // requests from one burst of taps.
        view = finder.findRequiredView(source, R.id.btn_WZCommits, "field 'btnWZCommits' and method 'onClick'");
        target.btnWZCommits = finder.castView(view, R.id.btn_WZCommits, "field 'btnWZCommits'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * This follows the same order as inject. Any field added to inject needs a matching null here,
     * or the activity keeps a reference to the old view after reset.
     */
    @Override public void reset(T target) {
        target.linearLayout3 = null;
        target.tvViolateDingdan = null;
        target.tvViolateUsername = null;
        target.checkViolateZhifu = null;
        target.linViolateZhifubao = null;
        target.checkViolateWechat = null;
        target.linViolateWechat = null;
        target.mListView = null;
        target.tvDaibanTiao = null;
        target.tvRedheji = null;
        target.tvViolateZhifu = null;
        target.linLayoutCard = null;
        target.btnWZCommits = null;
    }
}
