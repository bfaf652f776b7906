/*
 * Runs a two-tab order screen whose tabs are fragments sharing one container. Each switch goes
 * through showFragment, which hides every fragment already created, then adds the chosen one on
 * first use or shows it again, all in one transaction. onClick restyles the two buttons so the
 * active tab has the filled background and white text. The back key opens MainActivity and
 * finishes this screen instead of the default back handling.
 */
package com.obbelio.qdzr.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.fragment.CarServiceFragment;
import com.obbelio.qdzr.fragment.StaffappFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyOrderActivity extends com.obbelio.qdzr.base.BaseActivity {
    @InjectView(R.id.btnMyorderStaffappprem)
    Button btnMyorderStaff;
    @InjectView(R.id.btnMyorderService)
    Button btnMyorderService;
    /**
     * Both fragments stay null until their tab is first shown; staffFragment is created by the
     * showFragment(0) call in initData.
     */
    private StaffappFragment staffFragment;
    private CarServiceFragment carServiceFragment;

    private void hideFragments(FragmentTransaction transaction) {
        if (staffFragment != null) {
            transaction.hide(staffFragment);
        }

        if (carServiceFragment != null) {
            transaction.hide(carServiceFragment);
        }
    }

    private void showFragment(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Hiding first keeps only the chosen fragment visible, since both live in
        // framelayout_myorder.
        hideFragments(transaction);

        switch (tab) {
            case 0:
                if (staffFragment == null) {
                    staffFragment = new StaffappFragment();

                    transaction.add(R.id.framelayout_myorder, staffFragment);
                } else {
                    // An already-added staff fragment is only re-shown, so its orders are reloaded
                    // explicitly; a newly added one gets no such call here.
                    transaction.show(staffFragment);
                    staffFragment.loadOrders();
                }
                break;
            case 1:
                // 不需要刷新
                if (carServiceFragment == null) {
                    carServiceFragment = new CarServiceFragment();
                    transaction.add(R.id.framelayout_myorder, carServiceFragment);
                } else {
                    transaction.show(carServiceFragment);
                }
                break;
            // Any other tab value only hides both fragments and commits.
            default:
                break;
        }
        transaction.commit();
    }

    @OnClick({R.id.btnMyorderStaffappprem, R.id.btnMyorderService})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btnMyorderStaffappprem:
                showFragment(0);
                // The selected tab gets its filled image and white text, the other a transparent
                // background and myCar_Color text.
                btnMyorderStaff.setBackgroundResource(R.mipmap.tab_fill_left);
                btnMyorderService.setBackgroundColor(Color.TRANSPARENT);
                btnMyorderStaff.setTextColor(ContextCompat.getColor(this,R.color.white));
                btnMyorderService.setTextColor(ContextCompat.getColor(this,R.color.myCar_Color));
                break;
            case R.id.btnMyorderService:
                btnMyorderStaff.setBackgroundColor(Color.TRANSPARENT);
                btnMyorderService.setBackgroundResource(R.mipmap.tab_fill_right);
                btnMyorderStaff.setTextColor(ContextCompat.getColor(this,R.color.myCar_Color));
                btnMyorderService.setTextColor(ContextCompat.getColor(this,R.color.white));
                showFragment(1);
                break;
        }
    }

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_myorder);
        titleText.setText(R.string.my_order);
        showFragment(0);
    }


    // 返回键回到主界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so the default finish-only behaviour does not run;
            // MainActivity is opened first, then this activity is finished.
            openActivity(MainActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the staff tab's orders on every resume, using the instance created by
        // showFragment(0).
        staffFragment.loadOrders();
    }
}
