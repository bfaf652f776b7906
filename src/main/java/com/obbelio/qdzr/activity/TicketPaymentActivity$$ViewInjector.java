/*
 * Binds TicketPaymentActivity's order list, the payment container and the add-ticket text by id.
 * reset nulls all three so the activity drops its references to them.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obbelio.qdzr.R;

public class TicketPaymentActivity$$ViewInjector<T extends com.obbelio.qdzr.activity.TicketPaymentActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id aborts injection rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.my_ticket_2, "field 'myTicket2'");
        target.myTicket2 = finder.castView(view, R.id.my_ticket_2, "field 'myTicket2'");
        view = finder.findRequiredView(source, R.id.my_payment, "field 'myPayment'");
        target.myPayment = finder.castView(view, R.id.my_payment, "field 'myPayment'");
        view = finder.findRequiredView(source, R.id.add_ticket, "field 'addTicket'");
        target.addTicket = finder.castView(view, R.id.add_ticket, "field 'addTicket'");
    }

    @Override public void reset(T target) {
        target.myTicket2 = null;
        target.myPayment = null;
        target.addTicket = null;
    }
}
