/*
 * Shows the static recharge notes under a title and hides the base title bar's right-hand text.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;

/**充值说明*/
public class RechargeServiceActivity extends BaseActivity {

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_recharge_service);
        titleText.setText("充值说明");
        // INVISIBLE hides the text but keeps its space in the title bar, unlike GONE.
        rightText.setVisibility(View.INVISIBLE);
    }

}
