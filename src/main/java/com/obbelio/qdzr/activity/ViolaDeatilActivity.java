/*
 * Shows one violation record passed in the intent. When no "userName" is stored, the record is
 * read as an UnLodingRegulation under "UNLOAD"; otherwise it is read as a ViolationBean under
 * "VIOLATION". initListeners fills the injected views and keeps the record id and plate number,
 * which onClick uses to open login, the police-team map or IllegalDisposalActivity. The share
 * button sends a fixed text through a chooser. formatWeekday and parseDate turn the record's date
 * into a weekday name.
 */
package com.obbelio.qdzr.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.UnLodingRegulation;
import com.obbelio.qdzr.bean.ViolationBean;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 违章详情
 */
public class ViolaDeatilActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so the generated injector can assign it directly; initListeners reads these
     * views, so they must be bound before it runs.
     */
    @InjectView(R.id.tv_weidtial_address)
    TextView tvWeidtialAddress;
    @InjectView(R.id.tv_weidtial_neirong)
    TextView tvWeidtialNeirong;
    @InjectView(R.id.tv_weidtial_jieshi)
    TextView tvWeidtialJieshi;
    @InjectView(R.id.tv_weidtial_time)
    TextView tvWeidtialTime;
    @InjectView(R.id.tv_weidtial_fen)
    TextView tvWeidtialFen;
    @InjectView(R.id.tv_weidtial_money)
    TextView tvWeidtialMoney;
    @InjectView(R.id.tv_weidtial_handler)
    TextView tvWeidtialHandler;

    /**
     * Both come from the "id" and "platNum" extras; a null recordId sends the handling click to
     * login.
     */
    private String recordId,platformNumber;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_violadratil);
        titleText.setText("违章详情");
        rightText.setBackgroundResource(R.mipmap.main_icon_share);
        rightText.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // An empty or missing stored userName selects the branch for the "UNLOAD" extra.
        String isLogin = SharePreferenceUtils.getString(appContext, "userName");
        Intent intent = getIntent();
        if (TextUtils.isEmpty(isLogin)) {
            UnLodingRegulation bean = (UnLodingRegulation) intent.getSerializableExtra("UNLOAD");
            recordId = intent.getStringExtra("id");
            platformNumber = intent.getStringExtra("platNum");
            tvWeidtialHandler.setText("未处理");
            tvWeidtialHandler.setOnClickListener(this);
            tvWeidtialAddress.setText(bean.getLocation());
            tvWeidtialNeirong.setText(bean.getReason());
            tvWeidtialJieshi.setText("暂时没有录入");
            // Replaces every ".0" with a space, e.g. "12:30:00.0" becomes "12:30:00 ".
            tvWeidtialTime.setText(bean.getTime().replace(".0"," "));
            tvWeidtialFen.setText(bean.getDegree() + " 分");
            tvWeidtialMoney.setText(bean.getCount()+ " 元");
        } else {
            ViolationBean bean = (ViolationBean) intent.getSerializableExtra("VIOLATION");
            recordId = intent.getStringExtra("id");
            platformNumber = intent.getStringExtra("platNum");
            tvWeidtialHandler.setText(bean.getHandledText());
            // Only unhandled records get the click listener; handled ones lose the arrow drawable
            // so nothing suggests a tap.
            if(!bean.isHandled()){
                tvWeidtialHandler.setOnClickListener(this);
            }else{
                tvWeidtialHandler.setCompoundDrawables(null,null,null,null);
            }
            tvWeidtialAddress.setText(bean.getArea());
            tvWeidtialNeirong.setText(bean.getAct());
            tvWeidtialJieshi.setText("暂时没有录入");
            // The part before the first "T" is parsed as yyyy-MM-dd for the weekday, while the
            // shown text replaces each "T" with two spaces.
            String[] time = bean.getDate().split("T");
            String act = bean.getDate().replaceAll("T", "  ");
            String weekOfDate = formatWeekday(parseDate(time[0]));
            tvWeidtialTime.setText(act + "   " + weekOfDate);
            tvWeidtialFen.setText(bean.getFen() + " 分");
            tvWeidtialMoney.setText(bean.getMoney() + " 元");
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.tv_weidtial_handler:
                if (recordId == null) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // A plate without "鲁" opens the hotspot page in "jiaojing" (police team) mode;
                // otherwise IllegalDisposalActivity gets the record id.
                if(!platformNumber.contains("鲁")) {
                    openActivity(VioHotPointActivity.class, "VLAUE", "jiaojing");
                }else{
                    Intent intent=new Intent(getActivity(),IllegalDisposalActivity.class);
                    intent.putExtra("id",recordId);
                    // An activity is a Context, so the VdsAgent wrapper is the call taken.
                    if (!(this instanceof Context)) {
                        startActivity(intent);
                    } else {
                        VdsAgent.startActivity((Context) this, intent);
                    }
                }
                break;
            case R.id.tv_right:
                Intent shareIntent=new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text is fixed and holds none of the record's data.
                shareIntent.putExtra(Intent.EXTRA_TEXT,"为了应用的推广、传播，很多的应用中都有“分享”功能，一个按钮，点击后会出现短信、微博等等一切实现了分享功能的应用列表。这一篇文章主要介绍怎么调用分享功能和怎么实现分享接口让自己应用出现分享列表中。Android应用中能很方便的完成这些功能，这也正是Android的伟大之处，他能很简单的完成应用之间的沟通以相互整合。");
                shareIntent.setType("text/plain");
                shareIntent=Intent.createChooser(shareIntent,getResources().getText(R.string.send_to));
                if (!(this instanceof Context)) {
                    startActivity(shareIntent);
                } else {
                    VdsAgent.startActivity((Context) this, shareIntent);
                }
                break;
        }
    }

    /**
     * 日期转星期
     */
    public static String formatWeekday(Date date) {
        String[] weekday = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array,
        // e.g. Wednesday is 4, giving index 3 and "星期三".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekday[w];
    }

    /**
     * 字符串转时间
     */
    public static Date parseDate(String strDate) {
        // Parsing with a ParsePosition ignores trailing text and returns null instead of throwing
        // when the text does not match; a null result passed to formatWeekday would throw in
        // cal.setTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = sdf.parse(strDate, pos);
        return strtodate;
    }
}
