/*
 * ButterKnife injector that binds the list and the pull-to-refresh layout of
 * JiuYuanCompanyActivity by id, and clears them again in reset.
 */
package com.obbelio.qdzr.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class JiuYuanCompanyActivity$$ViewInjector<T extends JiuYuanCompanyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name is used in that
        // failure message.
        view = finder.findRequiredView(source, R.id.lv_jiuBao, "field 'lvJiuBao'");
        target.lvJiuBao = (ListView) finder.castView(view, R.id.lv_jiuBao, "field 'lvJiuBao'");
        view = finder.findRequiredView(source, R.id.baojiu_swipe, "field 'baojiuSwipe'");
        target.baojiuSwipe = (SwipeRefreshLayout) finder.castView(view, R.id.baojiu_swipe, "field 'baojiuSwipe'");
    }

    @Override
    public void reset(final T target) {
        // Nulling both fields drops the activity's references to the views.
        target.lvJiuBao = null;
        target.baojiuSwipe = null;
    }
}
