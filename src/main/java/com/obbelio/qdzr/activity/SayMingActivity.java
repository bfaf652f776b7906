/*
 * Static page: sets the activity_say_ming layout, titles it with oil_service and hides the right
 * header control while keeping its space.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;

public class SayMingActivity extends BaseActivity {

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_say_ming);
        titleText.setText(R.string.oil_service);
        rightText.setVisibility(View.INVISIBLE);
    }

}
