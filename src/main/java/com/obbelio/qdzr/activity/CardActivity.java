/*
 * Collects a driver's ID number, record number and frame number for an agency order and submits
 * them. readExtras reads the order id, totals and state from the launching Intent and shows the
 * selected items and the sum. watchInputs enables the submit button only while the three inputs
 * hold exactly 18, 12 and 17 characters. OnClick checks the ID number and calls updateViolation,
 * whose follow-up depends on state: "5" goes to the order list and "1" opens ViolateActivity with
 * the new order. Both paths then call modifyOrderState to send the new order state.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.DaiBanDingbanBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.obbelio.qdzr.utils.ToastUtils;

public class CardActivity extends BaseActivity {
    /**
     * Lengths last seen by each field's afterTextChanged. They start at 0 and change only when
     * that field is edited, so all three fields must be edited before the button can be enabled.
     */
    private int bianHaoLength;
    private int carCodeLength;
    private int sfzLength;
    @InjectView(R.id.ed_BreakSfz)
    EditText mEdBreakSfz;
    @InjectView(R.id.ed_BreakBianHao)
    EditText mEdBreakBianHao;
    @InjectView(R.id.ed_BreakCarCode)
    EditText mEdBreakCarCode;
    @InjectView(R.id.btn_WZCommits)
    Button mBtnWzCommits;
    @InjectView(R.id.tv_DaibanTiao)
    TextView tvTiao;
    @InjectView(R.id.tvRedheji)
    TextView tvRedheji;//总计
    @InjectView(R.id.tvBlackFwf)
    TextView tvFuwufei;
    @InjectView(R.id.layoutCard)
    LinearLayout layoutCard;
    /**
     * Order data copied from the launching Intent in readExtras; several of these are forwarded
     * unchanged to ViolateActivity after a successful update.
     */
    private String orderId;
    private String totalScore;
    private String fineAmount;
    private String serviceFee;
    private String totalSum;
    private String phone;
    private String name;
    /**
     * Order state as passed in. readExtras replaces null with "1", and updateViolation sends a
     * request only for "1" or "5".
     */
    private String state;
//车架号
    private String frameNo;
    //记录号
    private String record;

    @Override
    protected void initData() {
       setContentLayout(R.layout.activity_cards);
        titleText.setText(R.string.DaibanZl);
        // The submit button starts disabled, so it stays off until the text watchers see all three
        // lengths valid.
        mBtnWzCommits.setEnabled(false);
        watchInputs();
        readExtras();
    }



    private void readExtras() {
        //获取订单id、罚款项、程序费
        Intent intent = getIntent();
        orderId = intent.getStringExtra("dingdanId");
        totalScore = intent.getStringExtra("zongji");//总计分数
        fineAmount = intent.getStringExtra("fakuanfei");//总罚款
        totalSum = intent.getStringExtra("heji");//合计
        serviceFee = intent.getStringExtra("fuwufei");//服务费
        phone = intent.getStringExtra("phone");//存电话
        String tiaoshu = intent.getStringExtra("tiaoshu");
        name = intent.getStringExtra("name");//存姓名
        state = intent.getStringExtra("state");//订单状态，未传时按1处理
        // State "5" hides layoutCard. A missing state becomes "1", so the later equals calls on
        // state never see null.
        if (state != null) {//state=5,隐藏填写资料界面
            if (state.equals("5")) {
                layoutCard.setVisibility(View.GONE);
            }
        } else {
            state = "1";
        }
        // tiaoshu, totalScore and serviceFee are joined in as they are, so a missing extra shows
        // as "null". Example: tiaoshu "3" and totalScore "6" give "已选3条扣分总计6分,合计".
        tvTiao.setText("已选" + tiaoshu + "条扣分总计" + totalScore + "分,合计");
        tvRedheji.setText(totalSum);
        tvFuwufei.setText("元(含服务费" + serviceFee + "元)");

    }
    /**
     * 监听输入框
     */
    private void watchInputs() {
        mEdBreakSfz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after is the length of the text replacing the edited range, not the new total
                // length. Typing one character gives after = 1, so the button switches off during
                // nearly every edit, and afterTextChanged then decides whether it comes back on.
                if (after < 18) {
                    mBtnWzCommits.setEnabled(false);
                    mBtnWzCommits.setBackgroundResource(R.mipmap.rectangle_huis);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with bianHaoLength 12 and carCodeLength 17 already stored, the 18th
                // character here enables the button. A 19th character disables it again, because
                // the test is for exact lengths.
                sfzLength = s.toString().length();
                if (sfzLength == 18 && bianHaoLength == 12 && carCodeLength == 17) {
                    mBtnWzCommits.setEnabled(true);
                    mBtnWzCommits.setBackgroundResource(R.mipmap.oil_blue);
                } else {
                    mBtnWzCommits.setEnabled(false);
                    mBtnWzCommits.setBackgroundResource(R.mipmap.rectangle_huis);
                }
            }
        });
        mEdBreakBianHao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same pattern as the ID field, with 12 as the required length of the record
                // number.
                if (after < 12) {
                    mBtnWzCommits.setEnabled(false);
                    mBtnWzCommits.setBackgroundResource(R.mipmap.rectangle_huis);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bianHaoLength = s.toString().length();
                if (sfzLength == 18 && bianHaoLength == 12 && carCodeLength == 17) {
                    mBtnWzCommits.setEnabled(true);
                    mBtnWzCommits.setBackgroundResource(R.mipmap.oil_blue);
                } else {
                    mBtnWzCommits.setEnabled(false);
                    mBtnWzCommits.setBackgroundResource(R.mipmap.rectangle_huis);

                }
            }
        });
        mEdBreakCarCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same pattern again, with 17 as the required length of the frame number.
                if (after < 17) {
                    mBtnWzCommits.setEnabled(false);
                    mBtnWzCommits.setBackgroundResource(R.mipmap.rectangle_huis);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                carCodeLength = s.toString().length();
                if (sfzLength == 18 && bianHaoLength == 12 && carCodeLength == 17) {
                    mBtnWzCommits.setEnabled(true);
                    // Only this watcher copies record and frameNo when the lengths become valid.
                    // OnClick reads both again anyway, so later edits to the record field are not
                    // lost.
                    record = mEdBreakBianHao.getText().toString().trim();
                    frameNo = mEdBreakCarCode.getText().toString().trim();
                    mBtnWzCommits.setBackgroundResource(R.mipmap.oil_blue);
                } else {
                    mBtnWzCommits.setEnabled(false);
                    mBtnWzCommits.setBackgroundResource(R.mipmap.rectangle_huis);
                }
            }
        });
    }

    @OnClick(R.id.btn_WZCommits)
    public void OnClick(View v) {
        // Only the submit button is bound to this method, so the switch has a single case.
        switch (v.getId()) {
            case R.id.btn_WZCommits://在这里提交资料！！

                // The ID number is taken untrimmed and checked by StringUtil.isCard before any
                // request. A false result stops with a toast, and any exception thrown while
                // checking or building the request is caught and shown as an ID error.
                String cardNo = mEdBreakSfz.getText().toString();
                try {
                    boolean card = StringUtil.isCard(cardNo);
                    if(!card){
                        ToastUtils.showToasts("请输入正确的身份证号");
                        return;
                    }
                    //以提交时的输入为准
                    record = mEdBreakBianHao.getText().toString().trim();
                    frameNo = mEdBreakCarCode.getText().toString().trim();
                    updateViolation(cardNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToasts("身份证错误...");
                }

                break;
        }
    }

    /**
     * 修改代办服务订单信息，填写驾照人信息
     * @param cardNo 身份证号
     */
    private void updateViolation(String cardNo) {
        // url and callback are left unset only on the return branch, so states other than "1" and
        // "5" send no request.
        String url = "";
        ResponseUtils callback = null;
        if (state.equals("5")) {
            // record and frameNo pass through Uri.encode so characters such as spaces or '&'
            // cannot split the query; orderId and cardNo are appended as they are.
            url= "http://api.traffic-service.example/api/Violation/UpdateById?appKey=YOUR_APP_KEY" +
                    "&Id=" + orderId +
                    "&PersonNum=" + cardNo +
                    "&Record=" + Uri.encode(record) + "&FrameNo=" + Uri.encode(frameNo);
            callback = new ResponseUtils() {
                @Override
                public void success(String s) {
                    // Navigation happens only when the response's "Success" field is true;
                    // otherwise the activity stays open and nothing is shown.
                    if (JsonUtil.getJsonBoolean(s, "Success")) {
                        //办理成功，直接跳到我的订单页面
                        modifyOrderState(3);
                        openActivity(MyOrderActivity.class);
                        finish();
                    }
                }
            };
        } else if(state.equals("1")||state==null){
            url= "http://api.traffic-service.example/api/Violation/UpdateById?appKey=YOUR_APP_KEY" +
                    "&Id=" + orderId +
                    "&PersonNum=" + cardNo +
                    "&Record=" + Uri.encode(record) + "&FrameNo=" + Uri.encode(frameNo);
            callback = new ResponseUtils() {
                @Override
                public void success(String s) {
                    // The new order's fields are read from the response's "Data" object; a null
                    // result leaves the screen unchanged and sends no state change.
                    DaiBanDingbanBean d = JsonUtil.getJsonObject(s, DaiBanDingbanBean.class, "Data");
                    if (d != null) {
                        Intent intent = new Intent(CardActivity.this, ViolateActivity.class);
                        intent.putExtra("dingdanId", d.getId());//订单id
                        intent.putExtra("dingdanHao", d.getOrderNo());//订单号
                        // Prefixing with "" makes each value a String for putExtra, and turns a
                        // null value into the text "null".
                        intent.putExtra("zongji", "" + totalScore);//总分
                        intent.putExtra("fakuanfei", "" + fineAmount);//罚款项
                        intent.putExtra("heji", "" + totalSum);//合计
                        intent.putExtra("fuwufei", "" + serviceFee);//服务费
                        intent.putExtra("phone", phone);
                        intent.putExtra("name", name);
                        // The order id and number come from the response, while the totals, phone
                        // and name come from this activity's own extras. Unlike the state-5 path,
                        // this one does not finish the activity.
                        startActivity(intent);
                        //修改订单状态
                        modifyOrderState(2);
                    }
                }
            };
        } else {
            return;
        }

        // Both states use the same GET call; only the url and the callback chosen above differ.
        HttpUtil.get(url, callback);
    }

    /**
     * 修改订单状态
     * @param i 订单状态
     */
    private void modifyOrderState(final int i) {
        // Sends the new state with an empty declinedDetailsId. Callers pass 3 after a state-5
        // update and 2 after a state-1 update, in a separate request issued from the update's
        // success callback.
        String url = "http://api.traffic-service.example/api/Violation/ModifyViolationOrderState?appKey=YOUR_APP_KEY" +
                "&id=" + orderId +
                "&state=" + i +
                "&declinedDetailsId=";//无退订原因
        HttpUtil.get(url, new ResponseUtils() {
            @Override
            public void success(String s) {
                JsonUtil.getJsonBoolean(s, "Success");
            }
        });
    }

}
