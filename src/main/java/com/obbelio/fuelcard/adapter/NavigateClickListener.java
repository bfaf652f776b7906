/*
 * Row click handler that forwards a tap on the location icon to the adapter's openMapChooser, for
 * the location bound when the row was drawn.
 */
package com.obbelio.fuelcard.adapter;

import android.view.View;

import com.obbelio.qdzr.bean.LocationBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NavigateClickListener implements View.OnClickListener {
    private final NearbyStopAdapter owner;
    private final LocationBean bean;

    NavigateClickListener(NearbyStopAdapter owner, LocationBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is handed the click before the adapter acts on it.
        VdsAgent.onClick(this, v);
        owner.openMapChooser(bean, v);
    }
}
