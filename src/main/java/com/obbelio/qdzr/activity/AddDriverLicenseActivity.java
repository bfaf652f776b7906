/*
 * Screen for adding a driver licence record, or for editing or deleting an existing one; the
 * isaddlist extra read in initData picks the mode. Tapping the main button validates both inputs.
 * A worker thread then posts JSON to the add or update endpoint and reports back through handler
 * messages, which show and hide loading, toast the outcome and close the screen on success.
 * Deletion asks for confirmation, posts through HttpUtil and handles the reply in its own callback
 * instead of the handler. A text watcher forces the licence field to upper case and shares the
 * licenseNumber field with the click handler.
 */
package com.obbelio.qdzr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.DtoMembership_License_entityBean;
import com.obbelio.qdzr.bean.EntityBean;
import com.obbelio.qdzr.bean.UpDateBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.MyHttpDoPost;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.CustomDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDriverLicenseActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.edit_addlicense_jiashizheng)
    EditText editAddlicenseJiashizheng;
    @InjectView(R.id.edit_addlicense_dangan)
    EditText editAddlicenseDangan;
    @InjectView(R.id.btn_addlincense_xiugai)
    Button btnAddlincenseXiugai;
    @InjectView(R.id.btn_addlincense_delete)
    Button btnAddlincenseDelete;


    /**
     * Step of the re-entrant upper-casing cycle in the text watcher. 0 waits for user input, 1
     * means the field was just cleared and must be refilled, and 2 means the refill is under way.
     */
    private int inputState;
    /**
     * Holds the upper-cased text between the watcher's clear and append. onClick later overwrites
     * it with the field text for the request.
     */
    private String licenseNumber;
    private String fileNumber;
    /**
     * Filled from the caller's extras to prefill edit mode. onClick replaces them with the typed
     * values, so the update request sends what the user entered.
     */
    private String originalLicenseNumber;
    private String originalFileNumber;
    /**
     * Taken from the extras. The id goes into the delete URL and the update body, and clearDate is
     * sent unchanged on update.
     */
    private String licenseId;
    private String clearDate;
    /**
     * True only when isaddlist is "yes"; it selects the add request or the update request in
     * onClick.
     */
    private Boolean isAdd;
    /**
     * Built while the activity is constructed, so messages sent from the request threads are
     * handled on that thread, where toasts, loading and finish can run. Codes: 6 and 7 show and
     * hide loading; 1 and 3 toast and close after an add or an update; 2 maps the server's message
     * to a toast; 4 and 5 toast the delete outcomes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            String toastString = "";
            switch (msg.what) {
                case 1:
                    toastString = "查询成功";
                    ToastUtils.showToasts(toastString);
                    finish();
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    String messages = bundle.getString("messages");
                    String m1;
                    // This exact match must come before the split test below. "档案编号不正确" split on
                    // "编号" leaves "档案", so it would otherwise be reported as a duplicate.
                    if ("档案编号不正确".equals(messages)) {
                        m1 = "档案编号有误,请重新输入";

                    } else if ("驾驶证号不正确".equals(messages)) {
                        m1 = "驾驶证号有误,请重新输入";
                    } else if ("档案".equals(messages.split("编号")[0]) || "请勿".equals(messages.split("重复")[0])) {
                        m1 = "您已添加过此驾驶证";
                    } else if ("驾驶证号和档案编号不一致".equals(messages)) {
                        m1 = "驾驶证号和档案编号不一致";
                    } else {
                        m1 = "查询失败 请稍后再试";
                    }
                    ToastUtils.showToasts(m1);
                    break;
                case 3:
                    toastString = "修改成功";
                    ToastUtils.showToasts(toastString);
                    finish();
                    break;
                case 4:
                    toastString = "删除失败";
                    ToastUtils.showToasts(toastString);
                    break;
                case 5:
                    toastString = "删除成功";
                    ToastUtils.showToasts(toastString);
                    finish();
                    break;
                case 6:
                    showLoading();
                    break;
                case 7:
                    hideLoading();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; that method is not
            // overridden here.
            return false;
        }
    });

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_add_driver_license);
        Bundle extras = new Bundle();
        String isaddlist;
        // isaddlist "yes" selects add mode. The other keys carry the existing record that edit
        // mode shows.
        extras = getIntent().getExtras();
        isaddlist = extras.getString("isaddlist");
        originalLicenseNumber = extras.getString("DriverNumber");
        originalFileNumber = extras.getString("DangAnNumber");
        clearDate = extras.getString("ClearDate");
        licenseId = extras.getString("ID");

        // Add mode hides delete and relabels the main button. Edit mode prefills both fields with
        // the passed values.
        if ("yes".equals(isaddlist)) {
            titleText.setText("添加驾驶证");
            isAdd = true;
            btnAddlincenseDelete.setVisibility(View.GONE);
            btnAddlincenseXiugai.setText("添加");
        } else {
            isAdd = false;
            titleText.setText("修改驾驶证");
            editAddlicenseJiashizheng.setText(originalLicenseNumber);
            editAddlicenseDangan.setText(originalFileNumber);
        }


        btnAddlincenseXiugai.setOnClickListener(this);
        btnAddlincenseDelete.setOnClickListener(this);


        // Each change clears the field and appends the upper-cased text, and both edits re-enter
        // afterTextChanged. Example: typing "a" into an empty field. State 0 saves "A", sets 1 and
        // clears. The clear re-enters with 1, which sets 2 and appends "A". That append re-enters
        // with 2, which resets to 0, leaving "A".
        editAddlicenseJiashizheng.addTextChangedListener(new TextWatcher() {
            //输入内容转为大写

            @Override
            public void afterTextChanged(Editable s) {
                if (inputState == 0) {
                    if ("".equals(s.toString())) {
                        inputState = 0;
                    } else {
                        inputState = 1;
                    }
                    licenseNumber = s.toString().toUpperCase();
                    s.clear();
                } else if (inputState == 1) {
                    inputState = 2;
                    s.append(licenseNumber);
                } else {
                    inputState = 0;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_addlincense_delete:
                // The isupdateLincense flag is set as soon as either button is tapped, before
                // confirmation or validation.
                SharePreferenceUtils.setBoolean(AddDriverLicenseActivity.this, "isupdateLincense", true);
                // 删除证件

                new CustomDialog.Builder(getActivity())
                        .setMessage("确认删除此驾驶证？")
                        .setTitle(null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                HashMap params = new HashMap<>();
                                // Sends an empty parameter map, with the record id carried in the
                                // query string.
                                HttpUtil.post("http://api.example/api/Violation/DeleteZMYLicense?appKey=YOUR_APP_KEY&LicenseId="
                                        + licenseId, params, new ResponseUtils(getActivity()) {

                                    @Override
                                    public void success(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // getBoolean throws when Success is missing or not a
                                            // boolean. That lands in the catch, which shows the
                                            // generic delete-failure toast.
                                            if (jsonObject.getBoolean("Success")) {
                                                ToastUtils.showToasts("删除成功");
                                                finish();
                                            } else {
                                                ToastUtils.showToasts(jsonObject.optString("AllMessages"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ToastUtils.showToasts("删除失败");
                                        }
                                    }
                                });

                            }
                        }).setNegativeButton(appContext.getString(R.string.qx), null).create().show();
                break;
            case R.id.btn_addlincense_xiugai:
                SharePreferenceUtils.setBoolean(AddDriverLicenseActivity.this, "isupdateLincense", true);
                String toastString = "";
                // The text is measured as read, without trimming, so the length checks below count
                // spaces as well.
                licenseNumber = VdsAgent.trackEditTextSilent(editAddlicenseJiashizheng).toString();
                fileNumber = VdsAgent.trackEditTextSilent(editAddlicenseDangan).toString();
                // Copying the typed values into the original* fields is what makes the update
                // request send the edited numbers.
                originalLicenseNumber = licenseNumber;
                originalFileNumber = fileNumber;

                try {
                    // The licence number must be exactly 18 characters and the file number exactly
                    // 12. Each failure toasts and returns before any request is made.
                    if (licenseNumber.length() != 18) {
                        toastString = "请输入正确的18位驾驶证号";
                        ToastUtils.showToasts(toastString);
                        return;
                    }
                    if (fileNumber.length() != 12) {
                        toastString = "请输入正确的12位档案编号";
                        ToastUtils.showToasts(toastString);
                        return;
                    }
                    //判断是否联网
                    if (!(NetUtil.isNetContected(this) || NetUtil.isWifiContected(this))) {
                        toastString = "网络已断开，请连接网络";
                        ToastUtils.showToasts(toastString);
                        return;
                    }

                    // doPost returns its response synchronously, so it runs on this new thread,
                    // away from the thread that owns the views. Results reach the screen only as
                    // handler messages.
                    Thread fileThread;
                    if (isAdd) {
                        fileThread = new Thread(new Runnable() {//添加

                            @Override
                            public void run() {
                                // Message 6 shows loading. Both branches send 7 before the result
                                // message, so loading is hidden before the toast and finish.
                                handler.sendEmptyMessage(6);
                                DtoMembership_License_entityBean dtoMembership_license_entityBean = new
                                        DtoMembership_License_entityBean();
                                EntityBean entityBean = new EntityBean();
                                entityBean.setLicenseNumber(licenseNumber);
                                entityBean.setFileNumber(fileNumber);
                                dtoMembership_license_entityBean.setEntity(entityBean);
                                dtoMembership_license_entityBean.setUsername(SharePreferenceUtils.getString
                                        (AddDriverLicenseActivity.this, "userName"));
                                String josn = JsonUtil.objectToJson
                                        (dtoMembership_license_entityBean);
                                Log.e("TAG", "json字符串：" + josn);
                                String result = MyHttpDoPost.doPost("http://api.example/api/Violation/AddLicense?appKey=YOUR_APP_KEY",
                                        josn);
                                if (JsonUtil.getJsonBoolean(result, "Success")) {
                                    handler.sendEmptyMessage(7);
                                    Log.e("TAG", result);
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(7);
                                    Log.e("TAG", result);
                                    // The server's AllMessages text travels in the bundle under
                                    // "messages", to be mapped to a toast by case 2.
                                    String recode = JsonUtil.getJsonCodeFromString(result, "AllMessages");
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("messages", recode);
                                    message.setData(bundle);
                                    message.what = 2;
                                    handler.sendMessage(message);
                                }
                            }
                        });
                    } else {
                        fileThread = new Thread(new Runnable() {//修改

                            @Override
                            public void run() {
                                handler.sendEmptyMessage(6);
                                UpDateBean upDateBean = new UpDateBean();
                                // Sends the passed id and clearDate together with the numbers
                                // copied from the inputs at click time.
                                upDateBean.setId(licenseId);
                                upDateBean.setFileNumber(originalFileNumber);
                                upDateBean.setLicenseNumber(originalLicenseNumber);
                                upDateBean.setClearDate(clearDate);
                                String json = JsonUtil.objectToJson(upDateBean);
                                Log.e("TAG", "json字符串：" + json);
                                String result = MyHttpDoPost.doPost("http://api.example/api/Violation/UpdateLicense?appKey=YOUR_APP_KEY",
                                        json);
                                if (JsonUtil.getJsonBoolean(result, "Success")) {
                                    Log.e("TAG", result);
                                    handler.sendEmptyMessage(7);
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(7);
                                    Log.e("TAG", result);
                                    String recode = JsonUtil.getJsonCodeFromString(result, "AllMessages");
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("messages", recode);
                                    message.setData(bundle);
                                    message.what = 2;
                                    handler.sendMessage(message);
                                }
                            }
                        });
                    }
                    // Catches only exceptions raised while validating or starting the thread.
                    // Exceptions inside run are not caught here.
                    fileThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


}
