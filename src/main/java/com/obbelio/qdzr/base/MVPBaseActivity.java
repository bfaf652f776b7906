package com.obbelio.qdzr.base;

import android.os.Bundle;

/**
 * MVP 界面基类：在界面初始化前创建 Presenter
 */
public abstract class MVPBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate runs the page hooks, so they can already
        // use it.
        createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract BasePresenter createPresenter();
}
