/*
 * Lets a user set a new password after entering an SMS verification code, using a phone number and
 * an expected code passed in by intent. initListeners reads both values and starts a 60-second
 * countdown that disables the resend button. Pressing resend posts a new SMS request and replaces
 * verifyCode with the code the server returns. Submitting validates the three inputs, compares the
 * typed code with verifyCode on the device, and only on a match sends the new password to the
 * reset endpoint, whose success closes this screen and PhoneActivity's current instance.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.common.FormValidator;
import com.obbelio.qdzr.utils.DisplayUtil;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.DeleteEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FindPasswordActivity extends BaseActivity {

    /**
     * Counts down 60 000 ms in 1 000 ms ticks, and each tick shows the remaining whole seconds.
     * For example, with 42 700 ms left the label shows 42s, because integer division drops the
     * remainder.
     */
    CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long second) {
            // The button is disabled only if it is still enabled, so no new code can be requested
            // while the countdown runs.
            if (btnFindpassVerfication.isEnabled())
                btnFindpassVerfication.setEnabled(false);
            btnFindpassVerfication.setText(second / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label goes back to the resend text and the button can
            // be used again.
            btnFindpassVerfication.setText("重新获取");
            btnFindpassVerfication.setEnabled(true);
        }
    };

    /**
     * sentPhone holds the number that the latest code request went to. verifyCode is the value the
     * submit branch compares against, and each successful resend replaces it.
     */
    String phoneNumber, sentPhone = "";
    protected String verifyCode = "";

    @InjectView(R.id.ed_findpass_Verification)
    DeleteEditText edFindpassVerification;
    @InjectView(R.id.btn_findpass_Verfication)
    Button btnFindpassVerfication;
    @InjectView(R.id.ed_findpass_pwd)
    DeleteEditText edFindpassPwd;
    @InjectView(R.id.ed_findpass_pwded)
    DeleteEditText edFindpassPwded;
    @InjectView(R.id.btn_findpass_findpass)
    Button btnFindpassFindpass;

    @Override
    protected void initData() {
        setContentLayout(R.layout.avtivity_finapassword);
        titleText.setText("重设密码");
        btnFindpassFindpass.setText("提交");
        ButterKnife.inject(this);

    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        // Either extra may be missing and leave its field null; a null verifyCode never equals the
        // typed input, so submit then always reports a wrong code.
        phoneNumber = intent.getStringExtra("phones");
        verifyCode =intent.getStringExtra("mRandom");

        // The countdown starts when the screen opens, so the resend button is locked for the first
        // 60 seconds.
        codeTimer.start();



    }

    /**
     * Sends the number and the trimmed, URL-encoded new password as query parameters of a GET
     * request; the Success flag in the response decides which toast is shown.
     */
    void resetPassword() {
        String url = "http://api.app-backend.example/api/membership/ResetPasswordByPhone?appKey=YOUR_APP_KEY&phoneNumber=" + phoneNumber + "&password=" + Uri.encode(edFindpassPwd.getText().toString().trim());
        HttpUtil.get(url, new ResponseUtils(this) {
            @Override
            public void success(String response) {
                boolean flag=JsonUtil.getJsonBoolean(response,"Success");
                if(flag){
                    ToastUtils.showToasts("重置密码成功");
                    // Finishing PhoneActivity.currentInstance as well means a successful reset
                    // closes both screens.
                    PhoneActivity.currentInstance.finish();
                    finish();
                }else {
                    ToastUtils.showToasts("重置密码失败");
                }
            }
        });
        // These lines run as soon as the request is queued, not when the reply arrives, so the
        // code field and the timer are reset whatever the outcome.
        DisplayUtil.hideSoftInput(this);
        resetVerificationCode();
    }
    /**
     * 清空验证码输入并重置获取按钮
     */
    void resetVerificationCode() {
        edFindpassVerification.setText("");
        // The timer is cancelled before the button is re-enabled, so a pending onTick cannot
        // disable it again.
        codeTimer.cancel();
        btnFindpassVerfication.setEnabled(true);
        btnFindpassVerfication.setText("重新获取");
    }

    @OnClick({R.id.btn_findpass_Verfication, R.id.btn_findpass_findpass})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_findpass_Verfication:
                sentPhone = phoneNumber;
                // The label turns green when the device reports a network connection and grey when
                // it does not; the request below is sent either way.
                btnFindpassVerfication.setTextColor(NetUtil
                        .isNetworkConnected(appContext) ? ContextCompat.getColor(this, R.color.btn_green_normal) : Color.GRAY);
                String Url="http://api.app-backend.example/api/Message/SMS/GetSmsCode?appKey=YOUR_APP_KEY&mobile="+sentPhone+"&templateId=976";
                HttpUtil.post(Url,null,new ResponseUtils(getActivity()){
                    @Override
                    public void success(String response) {
                        String mRandom = JsonUtil.getJsonCodeFromString(response,"Data");
                        // A null Data value counts as failure: the failure toast is shown,
                        // verifyCode keeps its old value and the countdown does not restart.
                        if (mRandom!=null){
                            verifyCode = mRandom;
                            codeTimer.start();
                        }else{
                            ToastUtils.showToasts("验证码发送失败,请稍后再试");
                            return;
                        }
                        ToastUtils.showToasts("验证码发送成功");
                    }
                });
                break;
            case R.id.btn_findpass_findpass:
                if (FormValidator.validateRegisterInput(this, edFindpassVerification, edFindpassPwd, edFindpassPwded)) {
                    String inputCode = edFindpassVerification.getText().toString().trim();
                    // The code is checked only on the device against verifyCode; the reset request
                    // itself carries no code.
                    if (inputCode.equals(verifyCode)) {
                        resetPassword();
                    } else {
                        ToastUtils.showToasts("验证码错误");
                    }
                    break;

                }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from touching the button after the activity is
        // destroyed.
        codeTimer.cancel();
        super.onDestroy();
    }

}
