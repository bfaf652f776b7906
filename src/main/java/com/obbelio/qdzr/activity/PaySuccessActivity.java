/*
 * Shows the payment-success screen and leads the user to the order list. Both the order button and
 * the title's right text open MyOrderActivity and close this screen, but only the order button
 * resets the stored "isPayOrder" flag to false.
 */
package com.obbelio.qdzr.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PaySuccessActivity extends BaseActivity {
    private Button orderButton;
    private boolean payOrder;

    @Override
    protected void initData() {

        titleText.setText("支付成功");
        rightText.setText("完成");
        rightText.setTextColor(ContextCompat.getColor(this, R.color.white2));

        setContentLayout(R.layout.activity_pay_success);

        // Defaults to false when the flag has never been stored.
        payOrder = SharePreferenceUtils.getBoolean(this, "isPayOrder", false);

        orderButton = (Button) findViewById(R.id.btn_paysucees_dingdan);
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before the app's own handling.
                VdsAgent.onClick(this,v);
                SharePreferenceUtils.setBoolean(PaySuccessActivity.this, "isPayOrder", false);
                openActivity(MyOrderActivity.class);
                finish();
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);

                openActivity(MyOrderActivity.class);
                finish();

            }
        });
    }
}
