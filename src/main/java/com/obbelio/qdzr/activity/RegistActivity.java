/*
 * Second step of sign-up: the screen takes a phone number and an expected SMS code from the
 * launching intent, lets the user ask for a new code, checks the typed code against the expected
 * one and posts the registration. verifyCode is the state these paths share: initListeners seeds
 * it from the intent, a successful resend replaces it, and the register click compares against it.
 * A 60-second countdown keeps the resend button disabled while a code is fresh. After a successful
 * registration it stores the credentials and picks the next screen from AppGlobals flags.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.OilCardBean;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.common.FormValidator;
import com.obbelio.qdzr.utils.DisplayUtil;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.DeleteEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**注册界面*/
public class RegistActivity extends BaseActivity {

    @InjectView(R.id.ed_regist_Verification)
    DeleteEditText edRegistVerification;
    @InjectView(R.id.btn_regist_Verfication)
    Button btnRegistVerfication;
    @InjectView(R.id.ed_regist_pwd)
    DeleteEditText edRegistPwd;
    @InjectView(R.id.ed_regist_pwded)
    DeleteEditText edRegistPwded;
    String lastSentPhone = "";
    /**
     * Stays null if the intent had no mRandom extra, and then every typed code fails the equals
     * check in onClick.
     */
    protected String verifyCode = "";
    String phoneNumber;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_regist);
        titleText.setText("设置密码");
    }

    @Override
    protected void initListeners() {
        Intent mintent = getIntent();
        phoneNumber = mintent.getStringExtra("phones");
        verifyCode = mintent.getStringExtra("mRandom");
        // Starting here disables the resend button for the first 60 seconds, just as after a
        // successful resend.
        countDownTimer.start();
    }

    @OnClick({R.id.btn_regist_Verfication, R.id.btn_regist_regist})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_regist_Verfication:  //获取验证码
                final String mobile = phoneNumber;
                lastSentPhone = mobile;

                if (NetUtil.isNetworkSuccess(appContext)) {
                    // The color only reflects connectivity; the request below is posted either
                    // way.
                    btnRegistVerfication.setTextColor(getResources().getColor(R.color.btn_green_normal));
                } else {
                    btnRegistVerfication.setTextColor(Color.GRAY);
                }

                HttpUtil.post("http://api.carservice.example/api/Message/SMS/GetSmsCode?appKey=YOUR_APP_KEY&mobile=" + mobile + "&templateId=975", null, new ResponseUtils(getActivity()) {
                    @Override
                    public void success(String reString) {
                        String smsCode = JsonUtil.getJsonCodeFromString(reString, "Data");
                        String result = "验证码发送失败,请稍后再试";
                        // A null Data value means no code was issued: the previous verifyCode
                        // stays valid and the countdown is not restarted.
                        if (smsCode != null) {
                            verifyCode = smsCode;
                            countDownTimer.start();
                            result = "验证码发送成功";
                        }
                        ToastUtils.showToasts(result);
                    }

                });
                break;
            case R.id.btn_regist_regist:
                if (FormValidator.validateRegisterInput(this, edRegistVerification, edRegistPwd, edRegistPwded)) {
                    String code = edRegistVerification.getText().toString().trim();
                    // Exact, case-sensitive match against the trimmed input; once a resend
                    // replaces verifyCode, the earlier code no longer matches.
                    if (code.equals(verifyCode)) {

                        register();
                    } else {
                        ToastUtils.showToasts("验证码错误");
                    }

                }
                break;
        }
    }

    /**
     * Queues the request and returns at once; the handler below runs later, after
     * resetVerificationCode has already cleared the code field.
     */
    void register() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Username", phoneNumber);
        params.put("Password", edRegistPwd.getText().toString().trim());
        params.put("DisplayName", "ObbeLio");
        params.put("PhoneNumber", phoneNumber);
        HttpUtil.post("http://api.carservice.example/api/membership/Register?appKey=YOUR_APP_KEY", params, new ResponseUtils(this) {
            @Override
            public void success(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // getBoolean throws when Success is missing or not a boolean, which lands in
                    // the JSONException branch with the generic failure toast.
                    if (jsonObject.getBoolean("Success")) {  //注册成功
                        ToastUtils.showToasts("注册成功");
                        PhoneActivity.currentInstance.finish();
                        SharePreferenceUtils.setString(appContext, "userName", phoneNumber);
                        // Only a digest of the password is kept on the device.
                        SharePreferenceUtils.setString(appContext, "password", ByteString.encodeUtf8(edRegistPwd.getText().toString().trim()).sha256().hex());
                        SharePreferenceUtils.setString(appContext, "NAMEORTHREE", phoneNumber);
                        LoginActivity.instance.finish();
                        // Every branch sets refreshFlag to "3"; only the fuel card branch waits on
                        // a second request, and the finish below runs before that response
                        // arrives.
                        if (AppGlobals.getayc) {  //油卡跳转
                            HttpUtil.get("http://api.carservice.example/api/FuelCard/GetUserFuelCards?appKey=YOUR_APP_KEY&userName=" + phoneNumber, new ResponseUtils() {
                                @Override
                                public void failure(VolleyError error) {
                                    super.failure(error);
                                    AppGlobals.getayc = false;
                                    AddCarActivity.refreshFlag = "3";
                                    MainActivity.instance.finish();
                                    openActivity(MainActivity.class);
                                }

                                @Override
                                public void success(String result) {
                                    AddCarActivity.refreshFlag = "3";
                                    List<OilCardBean> oilCardBeans = JsonUtil.getJsonList(result, OilCardBean.class, "Data");
                                    // A null or empty card list leads to OilActivity, any cards to
                                    // OilCardActivity.
                                    if (oilCardBeans == null || oilCardBeans.size() == 0) {
                                        openActivity(OilActivity.class);
                                    } else {
                                        openActivity(OilCardActivity.class);
                                    }
                                    finish();
                                }
                            });
                        } else if (AppGlobals.myOrder) {  //跳转订单
                            AddCarActivity.refreshFlag = "3";
                            AppGlobals.myOrder = false;
                            openActivity(MyOrderActivity.class);
                            finish();
                        } else {
                            AddCarActivity.refreshFlag = "3";
                            openActivity(MainActivity.class);
                            finish();
                        }
                        finish();

                    } else {  //注册失败
                        // optString gives an empty string when AllMessages is absent, so the toast
                        // then shows only the prefix.
                        ToastUtils.showToasts("注册失败," + jsonObject.optString("AllMessages"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToasts("注册失败,请稍后再试");
                }
            }
        });
        // These run as soon as the request is queued, so the typed code is cleared and the resend
        // button re-enabled even if registration later fails.
        DisplayUtil.hideSoftInput(this);
        resetVerificationCode();
    }

    /**
     * Created with the activity and runs 60000 ms in 1000 ms ticks; its callbacks touch
     * btnRegistVerfication, so it must only be started after views are injected.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            if (btnRegistVerfication.isEnabled()) {
                btnRegistVerfication.setEnabled(false);
            }
            // Whole seconds by integer division: l = 59000 shows "59s", l = 58999 shows "58s".
            btnRegistVerfication.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btnRegistVerfication.setText("重新获取");
            btnRegistVerfication.setEnabled(true);
        }
    };

    /**
     * Ends the countdown early so a new code can be requested at once; verifyCode itself is left
     * as it was.
     */
    void resetVerificationCode() {
        edRegistVerification.setText("");
        countDownTimer.cancel();
        btnRegistVerfication.setEnabled(true);
        btnRegistVerfication.setText("重新获取");
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from writing to the button of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }


}
