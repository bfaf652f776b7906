/*
 * Drives the first step of registration or password recovery. onClick validates the phone number
 * and asks APIISREGIST whether it is registered, then compares the answer with the current mode.
 * Only when the answer fits the mode does sendSmsCode request a code. The phone and the returned
 * "Data" value then go to the next screen as "phones" and "mRandom".
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.api.Interface;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.DisplayUtil;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.obbelio.qdzr.utils.ToastUtils;

/**
 * 注册 / 找回密码第一步：输入手机号并获取验证码。
 * Intent 的 "isRegist" 为 true 时是注册（手机号须未注册，模板 975，下一步 RegistActivity），
 * 否则是找回密码（手机号须已注册，模板 976，下一步 FindPasswordActivity）。
 */
public class PhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the last PhoneActivity created; it is set in initData and never cleared here.
     */
    public static PhoneActivity currentInstance;

    EditText edPhone;
    private boolean isRegist;

    @Override
    protected void initData() {
        currentInstance = this;
        setContentLayout(R.layout.activity_phone);
        // When the extra is missing, the screen works in registration mode.
        isRegist = getIntent().getBooleanExtra("isRegist", true);
        titleText.setText(isRegist ? "注册" : "找回密码");
        edPhone = (EditText) findViewById(R.id.ed_phone);
        ((Button) findViewById(R.id.btn_phone_next)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read once here and captured by both network callbacks.
        final String phone = edPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToasts("请输入手机号");
            return;
        }
        if (!StringUtil.isMobileNo(phone)) {
            ToastUtils.showToasts("请输入正确的手机号");
            return;
        }
        DisplayUtil.hideSoftInput(this);
        HttpUtil.get(Interface.APIISREGIST + phone, new ResponseUtils(this) {
            @Override
            public void success(String response) {
                // The number counts as registered only when "Data" is exactly the string "true";
                // any other value, including null, counts as not registered.
                boolean exist = "true".equals(JsonUtil.getJsonCodeFromString(response, "Data"));
                // Registration with an existing number and recovery with an unknown number both
                // stop here; the other two combinations go on to request a code.
                if (isRegist && exist) {
                    ToastUtils.showToasts("该手机号已注册");
                } else if (!isRegist && !exist) {
                    ToastUtils.showToasts("该手机号未注册");
                } else {
                    sendSmsCode(phone);
                }
            }
        });
    }

    private void sendSmsCode(final String phone) {
        // The phone is appended unencoded; templateId is chosen by mode.
        String url = Interface.APIREGISTCODE + "&mobile=" + phone + "&templateId=" + (isRegist ? "975" : "976");
        HttpUtil.post(url, null, new ResponseUtils(this) {
            @Override
            public void success(String response) {
                String mRandom = JsonUtil.getJsonCodeFromString(response, "Data");
                // A null "Data" means no code was sent, so the user stays here and can retry.
                if (mRandom == null) {
                    ToastUtils.showToasts("验证码发送失败,请稍后再试");
                    return;
                }
                ToastUtils.showToasts("验证码发送成功");
                Intent intent = new Intent(PhoneActivity.this, isRegist ? RegistActivity.class : FindPasswordActivity.class);
                intent.putExtra("phones", phone);
                intent.putExtra("mRandom", mRandom);
                // This activity is not finished, so Back from the next step returns here.
                startActivity(intent);
            }
        });
    }
}
