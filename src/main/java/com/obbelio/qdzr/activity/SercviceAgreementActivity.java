/*
 * Shows the service agreement layout under the title 服务协议.
 */
package com.obbelio.qdzr.activity;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;

public class SercviceAgreementActivity extends BaseActivity {
	@Override
	protected void initData() {
		this.setContentLayout(R.layout.activity_sercvice_agreement);
		titleText.setText("服务协议");
	}
}
