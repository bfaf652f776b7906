/*
 * Binds the license-list screen's add button, list view and list container to the fields of
 * DlscoreQueryActivity, and nulls them again in reset. Each lookup throws if the id is missing
 * from source or the view has another type, with the quoted field name in the message.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbelio.qdzr.R;

public class DlscoreQueryActivity$$ViewInjector<T extends DlscoreQueryActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.tvDiscoreAddlincense = (TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.tv_discore_addlincense, "field 'tvDiscoreAddlincense'"), R.id
                .tv_discore_addlincense, "field 'tvDiscoreAddlincense'");
        target.listviewAddlicenseList = (ListView) finder.castView((View) finder.findRequiredView(
                source, R.id.listview_addlicense_list, "field 'listviewAddlicenseList'"), R.id
                .listview_addlicense_list, "field 'listviewAddlicenseList'");
        target.linDiscoreLicenselist = (LinearLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.lin_discore_licenselist, "field " +
                        "'linDiscoreLicenselist'"), R.id.lin_discore_licenselist, "field " +
                "'linDiscoreLicenselist'");

    }

    /**
     * Clears the same three fields that inject sets.
     */
    @Override
    public void reset(T target) {
        target.tvDiscoreAddlincense = null;
        target.listviewAddlicenseList = null;
        target.linDiscoreLicenselist = null;
    }
}
