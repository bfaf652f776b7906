/*
 * Hosts four tab fragments in one container and switches between them with hide and show, so each
 * fragment keeps its state once created. initData first looks up fragments that the
 * FragmentManager restored by tag, and then checks the first tab so that onCheckedChanged drives
 * showTab. currentTab records the visible tab; back-key handling also reads it to route the key to
 * LocationFragment. onNewIntent replaces the stored intent so that MycarFragment reads the latest
 * values.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.fragment.EmergencyFragment;
import com.obbelio.qdzr.fragment.HouseKeeperFragment;
import com.obbelio.qdzr.fragment.LocationFragment;
import com.obbelio.qdzr.fragment.MycarFragment;

/**
 * 主界面：底部四个标签（我的车、管家、定位、我的）切换四个 Fragment。
 * MycarFragment 从本界面的 Intent 读取其他界面带回的值。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the last MainActivity created; it is set in initData and never cleared here.
     */
    public static MainActivity instance;

    private static final int TAB_MYCAR = 0;
    private static final int TAB_HOUSEKEEPER = 1;
    private static final int TAB_LOCATION = 2;
    private static final int TAB_MINE = 3;
    /**
     * Each tag's index equals its TAB_ constant. The same tag is used both to add a fragment and
     * to find it after re-creation.
     */
    private static final String[] TAB_TAGS = {"mycar", "housekeeper", "location", "mine"};

    private final Fragment[] fragments = new Fragment[TAB_TAGS.length];
    /**
     * -1 means nothing is shown yet, so the first showTab call never returns early.
     */
    private int currentTab = -1;

    @Override
    protected void initData() {
        instance = this;
        setContentLayout(R.layout.activity_main);
        titleLayout.setVisibility(View.GONE);
        // Fragments restored after a re-creation are reused instead of added a second time.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAB_TAGS[i]);
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
        // The listener is set before check() so that the change reaches showTab.
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.rb_main_mycar);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_main_mycar:
                showTab(TAB_MYCAR);
                break;
            case R.id.rb_main_housekeeper:
                showTab(TAB_HOUSEKEEPER);
                break;
            case R.id.rb_main_location:
                showTab(TAB_LOCATION);
                break;
            case R.id.rb_main_mine:
                showTab(TAB_MINE);
                break;
        }
    }

    /**
     * 显示第 index 个标签；Fragment 第一次显示时才创建，其余的隐藏（onHiddenChanged）
     */
    private void showTab(int index) {
        // Selecting the tab that is already shown does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the selected tab is added or shown. Existing other tabs are hidden, and tabs never
        // created are skipped. Example: moving from tab 0 to tab 2 for the first time creates
        // LocationFragment, adds it with tag "location", hides fragments[0], and leaves 1 and 3
        // untouched.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i] == null) {
                    fragments[i] = createFragment(i);
                    ft.add(R.id.fl_main_content, fragments[i], TAB_TAGS[i]);
                } else {
                    ft.show(fragments[i]);
                }
            } else if (fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
        // currentTab is updated right away, even though commit() applies the transaction later.
        currentTab = index;
    }

    private Fragment createFragment(int index) {
        // TAB_MINE maps to EmergencyFragment, and the default branch covers TAB_MYCAR.
        switch (index) {
            case TAB_HOUSEKEEPER:
                return new HouseKeeperFragment();
            case TAB_LOCATION:
                return new LocationFragment();
            case TAB_MINE:
                return new EmergencyFragment();
            default:
                return new MycarFragment();
        }
    }

    /**
     * 其他界面带着新值重新打开本界面时，MycarFragment 读到的是新的 Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started this
        // activity.
        setIntent(intent);
    }

    /**
     * 定位页的网页能后退时，返回键交给网页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the location tab is visible, fragments[TAB_LOCATION] is non-null because showTab
        // created it. If its onBackKey returns false the key is consumed here; if it returns true,
        // the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == TAB_LOCATION
                && !((LocationFragment) fragments[TAB_LOCATION]).onBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
