/*
 * Shows the about screen: initData sets the layout and title, then fills the version label by
 * formatting the rightFragment_Version string with CommonUtil's version name.
 */
package com.obbelio.qdzr.activity;

import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.CommonUtil;

public class AboutActivity extends BaseActivity
{
  @Override
  protected void initData()
  {
    setContentLayout(R.layout.activity_about);
    this.titleText.setText(R.string.about);
    ((TextView)findViewById(R.id.tv_aboutus_versionName)).setText(getString(R.string.rightFragment_Version, new Object[] { CommonUtil.getVersionName(getActivity()) }));
  }
}
