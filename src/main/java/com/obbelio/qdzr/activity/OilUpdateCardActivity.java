/*
 * Lets the user edit or delete one saved fuel card. initListeners fills the fields from the Intent
 * extras and caps the card number length at 19 or 23, depending on the card label. initData wires
 * the submit button to submitUpdate, and the title bar's right view to a confirm dialog that calls
 * deleteCard. submitUpdate checks the phone, then checks the card number's prefix and length for
 * the label, and posts the card id, the number without spaces, fuelCardId, the card name and the
 * phone. Both requests close the screen only when the response's Success is true.
 */
package com.obbelio.qdzr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

//加油卡修改
public class OilUpdateCardActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_oilUpdateName)
    TextView tvOilUpdateName;
    @InjectView(R.id.ed_oilCard)
    EditText edOilCard;
    @InjectView(R.id.btn_OilRecharg)
    Button btnOilRecharg;
    @InjectView(R.id.ivUpdateImg)
    ImageView ivUpdateImg;
    @InjectView(R.id.ed_updatePhone)
    EditText ed_updatePhone;

    private String cardId;
    Intent intent;
    private String oilName;

    private String userName;
    private String fuelCardId;

    /**
     * Validation runs in order: an empty phone stops here, a phone rejected by isMobileNo gets its
     * own toast, and then the card number is checked against the label's rule.
     */
    private void submitUpdate() {
        String carNo = edOilCard.getText().toString().trim();
        String phone = ed_updatePhone.getText().toString().trim();
        if (StringUtil.isEmpty(carNo)) {
            showToast("请输入正确的加油卡卡号");
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (StringUtil.isMobileNo(phone)) {
            if (oilName.contains("中石油加油卡")) {
                // For the first label, the trimmed text must start with 9 and be exactly 19
                // characters long, which is the same cap set on the field in initListeners.
                if (!carNo.startsWith("9") || !(carNo.length() == 19)) {
                    showToast("请输入正确的卡号");
                } else {
                    // Spaces are removed, so the server gets digits only.
                    String carNo2 = carNo.replaceAll(" ", "");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Id", cardId);
                    params.put("CardNo", carNo2);
                    params.put("fuelCardId", fuelCardId);
                    params.put("FuelCardName", oilName);
                    params.put("HolderPhone", phone);
                    HttpUtil.post("http://api.service.example/api/FuelCard/UpdateFuelCardByUserName?appKey=YOUR_APP_KEY&userName=" + userName, params, new ResponseUtils() {
                        @Override
                        public void success(String data) {
                            if (JsonUtil.getJsonBoolean(data, "Success")) {
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast("请稍后再试...");
                            }
                        }
                    });
                }
            }
            // The second label expects the spaced form, e.g. "1000 1132 0000 1234 567": 19 digits
            // plus 4 spaces makes 23 characters, starting "1000 11". A name that contains neither
            // label sends nothing and shows no message.
            if (oilName.contains("中石化加油卡")) {
                if (!carNo.startsWith("1000 11") || !(carNo.length() == 23)) {
                    showToast("请输入正确的卡号");
                } else {
                    String carNo2 = carNo.replaceAll(" ", "");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Id", cardId);
                    params.put("CardNo", carNo2);
                    params.put("fuelCardId", fuelCardId);
                    params.put("FuelCardName", oilName);
                    params.put("HolderPhone", phone);
                    HttpUtil.post("http://api.service.example/api/FuelCard/UpdateFuelCardByUserName?appKey=YOUR_APP_KEY&userName=" + userName, params, new ResponseUtils() {
                        @Override
                        public void success(String data) {
                            if (JsonUtil.getJsonBoolean(data, "Success")) {
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast("请稍后再试...");
                            }
                        }
                    });
                }
            }
        } else {
            showToast("手机号输入错误请重新输入");
        }
    }

    /**
     * Deletes the card by cardId and closes the screen when Success is true; otherwise it shows a
     * retry toast.
     */
    private void deleteCard() {
        HttpUtil.get("http://api.service.example/api/FuelCard/DeleteFuelCard?appKey=YOUR_APP_KEY&id=" + cardId, new ResponseUtils(this) {
            @Override
            public void success(String data) {
                if (JsonUtil.getJsonBoolean(data, "Success")) {
                    finish();
                } else {
                    showToast("请稍后再试...");
                }
            }
        });
    }

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_oil_update_card);
        titleText.setText(R.string.oil_updates);
        rightText.setBackgroundResource(R.mipmap.main_icon_del);
        btnOilRecharg.setOnClickListener(this);
        StringUtil.chageEditT(edOilCard);
        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Touches outside the dialog do not close it, so only the delete or cancel buttons
                // can.
                final Dialog dlg = new Dialog(getActivity(), R.style.DialogStyle);
                dlg.show();
                dlg.setCanceledOnTouchOutside(false);
                final Window window = dlg.getWindow();
                window.setContentView(R.layout.dialog_finish);

                Button btnDelete = (Button) window.findViewById(R.id.btnDlgDelete);
                Button btnCancel = (Button) window.findViewById(R.id.btnDlgCanlse);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request is sent.
                        dlg.dismiss();
                        deleteCard();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.cancel();
                    }

                });
            }
        });

        userName = SharePreferenceUtils.getString(OilUpdateCardActivity.this, "userName");
    }

    @Override
    protected void initListeners() {
        // Reads the card id, name, number, phone and fuelCardId from the Intent that submitUpdate
        // and deleteCard later use.
        intent = getIntent();
        oilName = intent.getStringExtra("oilName");
        tvOilUpdateName.setText(oilName);
        cardId = intent.getStringExtra("Id");
        String phone = intent.getStringExtra("phone");
        ed_updatePhone.setText(phone);
        Log.e("TAG", "卡ID----" + cardId);
        String nos = intent.getStringExtra("oilNo");
        edOilCard.setText(nos);
        Log.e("TAG", "卡号----" + intent.getStringExtra("oilNo"));
        fuelCardId = intent.getStringExtra("fuelCardId");
        Log.e("TAG", "类型----" + fuelCardId);

        // The label picks the image and the input length cap, 19 or 23, matching the lengths
        // submitUpdate accepts.
        if (intent.getStringExtra("oilName").contains("中石油加油卡")) {
            ivUpdateImg.setBackgroundResource(R.mipmap.petro);//中石油
            edOilCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        } else {
            edOilCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        }


    }

    /**
     * Only btnOilRecharg is registered with this listener, so the switch has a single case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_OilRecharg:
                submitUpdate();
                break;
        }
    }
}
