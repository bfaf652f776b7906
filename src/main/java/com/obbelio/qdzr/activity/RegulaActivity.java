/*
 * Shows violations for one car passed in the intent as a WebServiceItem under lunboBean.
 * initListeners fills the header from that item and from the money, fen and count extras, asks the
 * server whether violations can be checked, and opens the first tab. The tab buttons swap between
 * two fragments through showFragment, which reuses instances by tag and hides the other one. The
 * edit control and the notice bar both open AddCarActivity with the same item. A static field
 * holds the live activity until it is destroyed.
 */
package com.obbelio.qdzr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.WebServiceItem;
import com.obbelio.qdzr.fragment.UnRegulaFragment;
import com.obbelio.qdzr.fragment.UseRegulaFragment;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ImageLoaderUtils;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**首页车辆违章界面*/
public class RegulaActivity extends BaseActivity {
    @InjectView(R.id.btn_Regula_un)
    Button btnRegulaUn;
    @InjectView(R.id.btn_Regula_use)
    Button btnRegulaUse;
    @InjectView(R.id.relative_notice)
    RelativeLayout relativeNotice;
    @InjectView(R.id.iv_RegulaCarIcon)
    ImageView ivRegulaCarIcon;
    @InjectView(R.id.tv_RegulaNum)
    TextView tvRegulaNum;
    @InjectView(R.id.tv_RegulaRules)
    TextView tvRegulaRules;
    @InjectView(R.id.tv_RegulaFen)
    TextView tvRegulaFen;
    @InjectView(R.id.tv_RegulaMoey)
    TextView tvRegulaMoney;
    /**
     * Cached tab fragments; null until first found by tag or created in showFragment.
     */
    private UnRegulaFragment unRegulaFragment;
    private UseRegulaFragment useRegulaFragment;
    String plateNumber;
    /**
     * Plate with a space after its first two characters, passed to the first tab as df.
     */
    private String spanningPlate;
    private WebServiceItem mWebItem;

    /**
     * Set in initData and cleared in onDestroy only if it still points at this activity, so a
     * newer instance is not cleared.
     */
    public static RegulaActivity instance;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_regula);
        instance = this;
        rightText.setBackgroundResource(R.mipmap.main_icon_edit);
        // The listener reads mWebItem when clicked, not when registered, so it sends the item
        // loaded in initListeners.
        rightText.setOnClickListener(new View.OnClickListener() {  //编辑车辆信息，跳转车辆信息界面
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(getActivity(), AddCarActivity.class);
                intent.putExtra("lunboBean", mWebItem);
                intent.putExtra("CodeTwo", "2");
                // An activity is always a Context, so the VdsAgent.startActivity branch is the one
                // that runs.
                if (!(RegulaActivity.this instanceof Context)) {
                    startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) RegulaActivity.this, intent);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        // Without an intent the header stays unfilled and no tab fragment is added.
        if (intent == null) {
            return;
        }
        mWebItem = (WebServiceItem) intent.getSerializableExtra("lunboBean");
        // The lunboBean extra must be present: every later step reads mWebItem.
        String carID = mWebItem.getId();
        plateNumber = mWebItem.getPlateNumber();
        HttpUtil.get("http://api.carservice.example/api/Violation/CheckViolations?appKey=YOUR_APP_KEY&id=" + carID, new ResponseUtils() {
            @Override
            public void success(String reString) {
                boolean flag = JsonUtil.getJsonBoolean(reString, "Success");
                // Only a false Success shows the notice; a true value leaves the bar as the layout
                // set it.
                if (!flag) {  //查询不了违章，则显示提示栏
                    relativeNotice.setVisibility(View.VISIBLE);
                }
            }
        });

        relativeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent mIntent = new Intent(getActivity(), AddCarActivity.class);
                mIntent.putExtra("lunboBean", mWebItem);
                mIntent.putExtra("CodeTwo", "2");
                if (!(RegulaActivity.this instanceof Context)) {
                    startActivity(mIntent);
                } else {
                    VdsAgent.startActivity((Context) RegulaActivity.this, mIntent);
                }
            }
        });

        String urlStr = mWebItem.getImageUrl();  //显示车辆的信息
        // The default brand icon is used for a null or empty URL and also as the loader's
        // placeholder and error image.
        if (urlStr == null || "".equals(urlStr)) {
            ivRegulaCarIcon.setBackgroundResource(R.mipmap.car_brand_default);
        } else {
            ImageLoaderUtils.showImage(ivRegulaCarIcon, mWebItem.getImageUrl(), R.mipmap.car_brand_default, R.mipmap.car_brand_default);
        }
        plateNumber = mWebItem.getPlateNumber();
        // Needs a plate of at least two characters or substring throws; for example "AB12345"
        // becomes "AB 12345".
        spanningPlate = plateNumber.substring(0, 2) + " " + plateNumber.substring(2);
        tvRegulaNum.setText(spanningPlate);
        spanningPlate = tvRegulaNum.getText().toString();

        if (mWebItem.getRemark() != null) {
            // Remarks over 12 characters are cut to their first 12 plus "...", so a 15-character
            // remark loses its last 3; an empty remark or the literal "(null)" falls back to the
            // default title.
            if (mWebItem.getRemark().length() > 12) {
                String carName = mWebItem.getRemark().substring(0, 12);
                titleText.setText(carName + "...");
            } else {
                titleText.setText("".equals(mWebItem.getRemark()) || "(null)".equals(mWebItem.getRemark()) ? "违章列表" : mWebItem.getRemark());
            }
        } else {
            titleText.setText("违章列表");
        }

        // These arrive as ready-made strings from the caller; a missing extra gives null, which
        // TextView shows as empty.
        tvRegulaMoney.setText(intent.getStringExtra("money"));  //显示罚款、分数等信息
        tvRegulaFen.setText(intent.getStringExtra("fen"));
        tvRegulaRules.setText(intent.getStringExtra("count"));
        // Runs last because the first tab's arguments read mWebItem and spanningPlate set above.
        showFragment(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick({R.id.btn_Regula_un, R.id.btn_Regula_use})
    @Instrumented
    public void onClick(View View) {
        VdsAgent.onClick(this, View);
        switch (View.getId()) {
            case R.id.btn_Regula_un:  //未处理的
                showFragment(0);
                btnRegulaUn.setBackgroundResource(R.mipmap.tab_fill_left);
                // Color 0 is fully transparent, clearing the other tab's highlight image.
                btnRegulaUse.setBackgroundColor(0);
                btnRegulaUn.setTextColor(getResources().getColor(R.color.white));
                btnRegulaUse.setTextColor(getResources().getColor(R.color.myCar_Color));
                break;
            case R.id.btn_Regula_use:   //已处理的
                showFragment(1);
                btnRegulaUn.setBackgroundColor(0);
                btnRegulaUse.setBackgroundResource(R.mipmap.tab_fill_right);
                btnRegulaUn.setTextColor(getResources().getColor(R.color.myCar_Color));
                btnRegulaUse.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (unRegulaFragment != null) {
            transaction.hide(unRegulaFragment);
        }
        if (useRegulaFragment != null) {
            transaction.hide(useRegulaFragment);
        }
    }

    /**
     * Index 0 is the first tab and 1 the second; any other index only hides both and commits.
     */
    private void showFragment(int index) {
        // Looking up by tag first reuses fragments the manager restored after recreation instead
        // of adding duplicates.
        if (unRegulaFragment == null) {
            unRegulaFragment = (UnRegulaFragment) getSupportFragmentManager().findFragmentByTag("unRegula");
        }
        if (useRegulaFragment == null) {
            useRegulaFragment = (UseRegulaFragment) getSupportFragmentManager().findFragmentByTag("useRegula");
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        switch (index) {
            case 0:
                if (unRegulaFragment == null) {
                    unRegulaFragment = new UnRegulaFragment();
                    Bundle bundle = new Bundle();
                    // The first tab gets the whole item and the spaced plate; the second gets only
                    // the id and the plate.
                    bundle.putSerializable("mWeb", mWebItem);
                    bundle.putString("str", mWebItem.getId());
                    bundle.putString("plat", mWebItem.getPlateNumber());
                    bundle.putString("df", spanningPlate);
                    unRegulaFragment.setArguments(bundle);
                    ft.add(R.id.framelayout_Regula, unRegulaFragment, "unRegula");
                } else {
                    ft.show(unRegulaFragment);
                }
                break;
            case 1:
                if (useRegulaFragment == null) {
                    useRegulaFragment = new UseRegulaFragment();
                    Bundle bundleTwo = new Bundle();
                    bundleTwo.putString("str", mWebItem.getId());
                    bundleTwo.putString("plat", mWebItem.getPlateNumber());
                    useRegulaFragment.setArguments(bundleTwo);
                    ft.add(R.id.framelayout_Regula, useRegulaFragment, "useRegula");
                } else {
                    ft.show(useRegulaFragment);
                }
                break;
        }
        // commit schedules the transaction, so the hide, add and show take effect when the main
        // thread runs it.
        ft.commit();
    }
}
