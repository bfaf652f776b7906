/*
 * Shows the clause layout under its title string, hides the right-side title text and registers no
 * listeners.
 */
package com.obbelio.qdzr.activity;

import android.view.View;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;

public class ClauseActivity extends BaseActivity{

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_clause);
        titleText.setText(R.string.tiaokuan);
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListeners() {

    }

}
