/*
 * Row click handler that forwards a tap on the phone icon to the adapter's dialCall. It passes the
 * bound location and the row's phone TextView, which dialCall overwrites with the first number.
 */
package com.obbelio.fuelcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.obbelio.qdzr.bean.LocationBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PhoneClickListener implements View.OnClickListener {
    private final NearbyStopAdapter owner;
    private final LocationBean bean;
    private final TextView phoneView;

    PhoneClickListener(NearbyStopAdapter owner, LocationBean bean, TextView phoneView) {
        this.owner = owner;
        this.bean = bean;
        this.phoneView = phoneView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first, as in the other row listener.
        VdsAgent.onClick(this, v);
        owner.dialCall(bean, phoneView, v);
    }

}
