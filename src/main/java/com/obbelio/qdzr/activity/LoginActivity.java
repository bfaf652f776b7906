/*
 * Signs a user in with a phone and password, stores profile fields in shared preferences, and then
 * picks the next screen from flags in AppGlobals. The register and forgot-password links open
 * PhoneActivity with isRegist set to true or false. After login, a pending fuel-card flow fetches
 * the user's cards and opens OilActivity when there are none, or OilCardActivity otherwise. Order
 * flags open MyOrderActivity, and anything else opens MainActivity. Each pair of flags is cleared
 * when used, so later logins fall back to the default route.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.api.Interface;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.FaDanBean;
import com.obbelio.qdzr.bean.OilCardBean;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.common.DataValidationHelper;
import com.obbelio.qdzr.utils.DisplayUtil;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**登录界面*/
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the last LoginActivity created; it is set in initData and never cleared in this class.
     */
    public static LoginActivity instance;

    EditText edLoginPhone;
    EditText edLoginPwd;

    @Override
    protected void initData() {
        instance = this;
        setContentLayout(R.layout.activity_login);
        titleText.setText("登录");
        edLoginPhone = (EditText) findViewById(R.id.ed_login_phone);
        edLoginPwd = (EditText) findViewById(R.id.ed_login_pwd);
        ((Button) findViewById(R.id.btn_login_login)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_login_regist)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_login_forget)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_login:
                login();
                break;
            case R.id.tv_login_regist:  //注册
                openPhone(true);
                break;
            case R.id.tv_login_forget:  //忘记密码
                openPhone(false);
                break;
        }
    }

    private void openPhone(boolean isRegist) {
        Intent intent = new Intent(this, PhoneActivity.class);
        intent.putExtra("isRegist", isRegist);
        startActivity(intent);
    }

    private void login() {
        // The trimmed text is captured before validation because the success callback uses phone
        // and password after the fields may have changed.
        final String phone = edLoginPhone.getText().toString().trim();
        final String password = edLoginPwd.getText().toString().trim();
        if (!DataValidationHelper.isLoginOk(this, edLoginPhone, edLoginPwd)) {
            return;
        }
        // The soft keyboard is hidden before the request starts.
        DisplayUtil.hideSoftInput(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("Username", phone);
        params.put("Password", password);
        HttpUtil.post(Interface.APILOGIN, params, new ResponseUtils(this) {
            @Override
            public void success(String s) throws JSONException {
                JSONObject jsonObject = new JSONObject(s);
                // When Success is false, the server's AllMessages text is shown and the user stays
                // on this screen.
                if (!jsonObject.optBoolean("Success")) {  //登录失败
                    ToastUtils.showToasts("登录失败," + jsonObject.optString("AllMessages"));
                    return;
                }
                FaDanBean.MembershipUserBean user = JsonUtil.getJsonObject(s, FaDanBean.MembershipUserBean.class, "Data");
                // Falls back to the typed phone number when the server returns an empty username.
                String userName = TextUtils.isEmpty(user.getUsername()) ? phone : user.getUsername();
                SharePreferenceUtils.setString(appContext, "userName", userName);
                // Only a digest of the password is kept on the device.
                SharePreferenceUtils.setString(appContext, "password", ByteString.encodeUtf8(password).sha256().hex());
                // The display name falls back to userName when it is empty.
                SharePreferenceUtils.setString(appContext, "NAMEORTHREE", TextUtils.isEmpty(user.getDisplayName()) ? userName : user.getDisplayName());
                SharePreferenceUtils.setString(appContext, "mUid", user.getId());
                // The same user id is stored under both "mUid" and "Id".
                SharePreferenceUtils.setString(appContext, "Id", user.getId());
                // A null avatar URL is stored as an empty string.
                SharePreferenceUtils.setString(appContext, "qqHead", user.getAvatarFullUrl() == null ? "" : user.getAvatarFullUrl());
                ToastUtils.showToasts("登录成功");
                AddCarActivity.refreshFlag = "3";
                if (AppGlobals.getayc || AppGlobals.fromRecharge) {  //油卡跳转
                    // The flags are cleared before the card request, so a failed request does not
                    // trigger this route on the next login.
                    AppGlobals.getayc = false;
                    AppGlobals.fromRecharge = false;
                    HttpUtil.get("http://api.carservice.example/api/FuelCard/GetUserFuelCards?appKey=YOUR_APP_KEY&userName=" + userName, new ResponseUtils() {
                        @Override
                        public void failure(VolleyError error) {
                            super.failure(error);
                            openActivity(MainActivity.class);
                            finish();
                        }

                        @Override
                        public void success(String result) {
                            List<OilCardBean> oilCardBeans = JsonUtil.getJsonList(result, OilCardBean.class, "Data");
                            // A null list (nothing parsed) and an empty list both lead to
                            // OilActivity.
                            if (oilCardBeans == null || oilCardBeans.size() == 0) {
                                openActivity(OilActivity.class);
                            } else {
                                openActivity(OilCardActivity.class);
                            }
                            finish();
                        }
                    });
                } else if (AppGlobals.myOrder || AppGlobals.loginFromOrderForm) {  //跳转订单
                    // Both order flags are cleared before opening the order screen.
                    AppGlobals.myOrder = false;
                    AppGlobals.loginFromOrderForm = false;
                    openActivity(MyOrderActivity.class);
                    finish();
                } else {
                    openActivity(MainActivity.class);
                    finish();
                }
            }
        });
    }
}
