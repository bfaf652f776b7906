/*
 * Lets the user enter a vehicle's region, plate, engine number, frame number, model and remark,
 * then checks these details with a remote service. The car is then saved to the local CarListCache
 * when no user name is stored, or otherwise to the server, followed by a violations check.
 * initData sets up the layout, the province picker popup and the plate text handling;
 * initListeners switches the screen into edit mode when the intent carries CodeTwo "2", filling
 * the fields from a WebServiceItem and enabling delete. Choosing a region triggers loadCodeRules,
 * whose response sets the numeric codes and state strings that OnClick later reads to decide which
 * numbers to send as "0" and which to validate. Network callbacks share state through the
 * activity's fields, and on success they set the static refreshFlag to "2" before finishing.
 */
package com.obbelio.qdzr.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.ChildCarBean;
import com.obbelio.qdzr.bean.CityBean;
import com.obbelio.qdzr.bean.CodeFrame;
import com.obbelio.qdzr.bean.WebServiceItem;
import com.obbelio.qdzr.dao.CarListCache;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.InputLowerToUpper;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加车辆信息页
 */
public class AddCarActivity extends BaseActivity {

    @InjectView(R.id.ed_AddCarPlace)
    EditText edAddCarPlace;//查询地区
    @InjectView(R.id.ed_AddCarProvince)
    EditText edAddCarProvince;//车牌
    @InjectView(R.id.ed_AddCarNum)
    EditText edAddCarNum;//车牌
    @InjectView(R.id.ed_AddCarMotor)
    EditText edAddCarMotor;//发动机号
    @InjectView(R.id.ed_AddCarModel)
    EditText edAddModel;//车辆型号
    @InjectView(R.id.ed_AddCarFramno)
    EditText edAddFramno;//车架号
    @InjectView(R.id.btn_AddCarSelect)
    Button addCarSelect;//保存查询
    @InjectView(R.id.btn_AddCarSave)
    Button addCarSave;
    @InjectView(R.id.ed_AddBeizhu)
    EditText ed_AddBeizhu;//备注
    @InjectView(R.id.relfadongji)
    RelativeLayout relfadongji;
    @InjectView(R.id.relChejiahao)
    RelativeLayout relChejiahao;
    /**
     * Built once in initViews and shown from OnClick; choosing a cell fills edAddCarProvince and
     * dismisses it.
     */
    private PopupWindow provincePopup;
    /**
     * Anchor view for both popups; it is looked up in initViews and again in showLayoutPopup.
     */
    private View mainView;
    /**
     * The order here is the order of cells in the province grid; each string becomes one map entry
     * in createProvinceAdapter.
     */
    private String[] provinceChars = new String[]{"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新",
            "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};
    /**
     * Shared between OnClick, onActivityResult, loadCodeRules and the network callbacks. OnClick
     * copies the form text into plateNumber, engineNo, frameNo, modelText and encodedPlate; the
     * pickers set cityCode, cityName, vehicleId, vehicleName and imageUrl; the callbacks read
     * these fields later. plateNumber also serves as the uppercase buffer of the plate
     * TextWatcher.
     */
    private String plateNumber, engineNo, frameNo, modelText, encodedPlate, cityCode, cityName, vehicleId, vehicleName, userName, imageUrl, imageUrlFull, carId;
    /**
     * engineNoCode and frameNoCode are set only by loadCodeRules and stay 0 until a response
     * arrives, so pressing btn_AddCarSelect before then sends "0" for both numbers. textWatchState
     * drives the plate watcher's three-step cycle.
     */
    private int engineNoCode, frameNoCode, textWatchState;
    /**
     * String forms of the codes, "0" by default. They are overwritten by loadCodeRules or, in edit
     * mode, by the value stored in preferences (falling back to "default"); btn_AddCarSave
     * compares them against "0" and "99".
     */
    private String engineNoCodeState = "0";
    private String frameNoCodeState = "0";
    /**
     * Static, so it outlives this activity; each successful add, update or delete sets it to "2",
     * and nothing in this class sets it back.
     */
    public static String refreshFlag = "1";
    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_add_car);
        titleText.setText(R.string.addcar);
        rightButton.setBackgroundResource(R.mipmap.main_icon_del);
        rightButton.setVisibility(View.GONE);
        userName = SharePreferenceUtils.getString(AddCarActivity.this, "userName");
        Log.d("TAG", "userName:" + userName);
        addCarSelect.setVisibility(View.VISIBLE);
        // Builds the province popup before any click can show it.
        initViews();
        edAddCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // 先记下大写内容并清空，下一次回调时再填回大写内容
                if (textWatchState == 0) {
                    // Worked cycle: typing "a" makes the text "a"; state 0 stores "A" in
                    // plateNumber, moves to 1 and clears, which re-enters this callback; state 1
                    // moves to 2 and appends "A", re-entering once more; state 2 returns to 0,
                    // leaving "A" in the field.
                    plateNumber = s.toString().toUpperCase();
                    // An empty field keeps state 0, so deleting all the text does not start the
                    // refill cycle.
                    if ("".equals(s.toString()))
                        textWatchState = 0;
                    else
                        textWatchState = 1;
                    s.clear();
                } else if (textWatchState == 1) {
                    textWatchState = 2;
                    s.append(plateNumber);
                } else {
                    textWatchState = 0;
                }
            }
        });
        edAddCarMotor.setTransformationMethod(new InputLowerToUpper());//设置字符转换防护方法，把小写自动转换成大写
        // A transformation method changes only the displayed text, so getText() on the engine and
        // frame fields can still return lowercase, unlike the plate field, whose watcher rewrites
        // the stored text.
        edAddFramno.setTransformationMethod(new InputLowerToUpper());

    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        String CodeTwo = intent.getStringExtra("CodeTwo");
        // Edit mode: the plate can no longer be changed, the delete button appears, and the save
        // button replaces the select button.
        if ("2".equals(CodeTwo)) {
            edAddCarNum.setEnabled(false);
            rightButton.setVisibility(View.VISIBLE);
            titleText.setText(R.string.AddCarUpdate);
            addCarSelect.setVisibility(View.GONE);
            addCarSave.setVisibility(View.VISIBLE);
            // In this mode the intent must carry a WebServiceItem under "lunboBean"; without it
            // webItem is null and the next line throws.
            final WebServiceItem webItem = (WebServiceItem) intent.getSerializableExtra("lunboBean");
            carId = webItem.getId();//车外层id
            cityCode = webItem.getCityCarNo();
            // The rules load asynchronously, so the preference values read a few lines below are
            // those stored by an earlier loadCodeRules response, not by this one.
            loadCodeRules(cityCode);//获取编码规则
            vehicleId = webItem.getVehicleId();
            imageUrl = webItem.getImageUrl();
            Log.e("TAG", "车logo图片" + webItem.getImageUrl());
            Log.e("TAG", "车外层id" + webItem.getId());
            cityName = webItem.getCityName();
            edAddCarPlace.setText(cityName);
            ed_AddBeizhu.setText(webItem.getRemark());
            // Assumes a seven-character plate: for 京A12345 (length 7), substring(0, 1) gives 京 for
            // the province field, and the next line gives A12345 for the number field.
            edAddCarProvince.setText(webItem.getPlateNumber().substring(0, webItem.getPlateNumber().length() - 6));
            edAddCarNum.setText(webItem.getPlateNumber().substring(1, webItem.getPlateNumber().length()));
            // The "default" fallback applies when no rule has been stored yet; it is neither "0"
            // nor "99", so btn_AddCarSave then sends both typed numbers and skips the length
            // check.
            engineNoCodeState = SharePreferenceUtils.getString(AddCarActivity.this, "engineNoCodesss", "default");
            frameNoCodeState = SharePreferenceUtils.getString(AddCarActivity.this, "frameNoCodesss", "default");
            LogUtil.e("UP_engineNoCode--->" + engineNoCodeState + "----UP_frameNoCode--->" + frameNoCodeState);
            // A stored code of "0" hides the engine row; the engine text is still filled in on the
            // following lines whatever the state.
            if ("0".equals(engineNoCodeState) || engineNoCodeState == null) {
                relfadongji.setVisibility(View.GONE);
            }
            if ("default".equals(engineNoCodeState)) {
                edAddCarMotor.setText(webItem.getEngineNo());
            }
            edAddCarMotor.setText(webItem.getEngineNo());

            if ("0".equals(frameNoCodeState) || frameNoCodeState == null) {
                relChejiahao.setVisibility(View.GONE);
            }

            if ("default".equals(frameNoCodeState)) {
                edAddFramno.setText(webItem.getFrameNo());
            }
            edAddFramno.setText(webItem.getFrameNo());
            vehicleName = webItem.getBrandName();
            edAddModel.setText(vehicleName);
            //删除车辆
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CustomDialog.Builder(AddCarActivity.this)
                            .setTitle("确定删除?")
                            .setMessage("删除将会清空车辆所有数据")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Rebuilt from the fields so that deleteCar removes the cache
                                    // entry keyed by the plate currently shown.
                                    plateNumber = edAddCarProvince.getText().toString().trim() + edAddCarNum.getText().toString().trim();
                                    deleteCar();
                                }
                            })
                            .setNegativeButton("取消", null).create().show();
                }
            });
        }
    }

    /**
     * 删除车辆
     * */
    private void deleteCar() {
        // With no stored user name, deletion only touches CarListCache and sends no request.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(getActivity(), "userName"))) {//未登录
            CarListCache.getInstance(context).deleteByPlateNumber(plateNumber);
            ToastUtils.showToasts("删除成功");
            // Finishes RegulaActivity's current instance, if one is held, along with this
            // activity.
            if (RegulaActivity.instance != null) {
                RegulaActivity.instance.finish();
            }
            refreshFlag = "2";
            finish();
            return;
        }
        // userName is read once in initData; if it is null while the preference is now set, the
        // delete button is disabled and nothing is sent.
        if (userName == null) {
            rightButton.setEnabled(false);
            return;
        }
        // Deletes by carId from the edited item; the local cache entry is removed and the screen
        // closed only when the response's Success field is "true".
        HttpUtil.get("http://api.vehicle-query.example/api/Vehicles/DeleteVehicle?appKey=YOUR_APP_KEY&id=" + carId + "&username=" + userName, new ResponseUtils(this) {
            @Override
            public void success(String response) {
                if ("true".equals(JsonUtil.getJsonCodeFromString(response, "Success"))) {
                    CarListCache.getInstance(AddCarActivity.this.context).deleteByPlateNumber(plateNumber);
                    ToastUtils.showToasts("删除成功");
                    if (RegulaActivity.instance != null) {
                        RegulaActivity.instance.finish();
                    }
                    refreshFlag = "2";
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.imageView7, R.id.ed_AddCarModel, R.id.ed_AddCarPlace, R.id.imageView6, R.id.btn_AddCarSelect, R.id.ed_AddCarProvince, R.id.btn_AddCarSave})
    public void OnClick(View view) {
        // Every click, including the popup and picker clicks, first copies the form into fields;
        // the network callbacks later use these copies rather than the live text.
        plateNumber = edAddCarProvince.getText().toString().trim() + edAddCarNum.getText().toString().trim();
        edAddCarPlace.getText().toString().trim();
        engineNo = edAddCarMotor.getText().toString().trim();
        frameNo = edAddFramno.getText().toString().trim();
        modelText = edAddModel.getText().toString().trim();
        try {
            // The province characters are non-ASCII, and encoding percent-encodes them as UTF-8
            // bytes for the query string. An empty plate encodes to an empty string, which the
            // checks below reject.
            encodedPlate = URLEncoder.encode(plateNumber, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ed_AddCarPlace://所属省市
                intent.setClass(this, CarCityActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.imageView6:
            case R.id.imageView7:
                showLayoutPopup();
                break;
            case R.id.ed_AddCarProvince://车牌前缀
                // Uses the popup built in initViews, anchored at the mainView found there.
                provincePopup.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ed_AddCarModel://车辆型号
                intent.setClass(this, CarListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_AddCarSelect:
                // Add path: a code of 0, including before loadCodeRules has answered, sends "0" in
                // place of the typed engine or frame number.
                if (engineNoCode == 0) {
                    engineNo = "0";
                }
                if (frameNoCode == 0) {
                    frameNo = "0";
                }
                if (TextUtils.isEmpty(cityCode)) {
                    showToast("请选择查询地区");
                    return;
                }
                if (TextUtils.isEmpty(encodedPlate)) {
                    showToast("请输入正确的车牌号");
                    return;
                }
                // First validates the details with CheckCarInfo; only a response whose Success is
                // "true" leads to saving, and any other response shows its AllMessages text.
                HttpUtil.get("http://api.vehicle-query.example/api/Violation/CheckCarInfo?appKey=YOUR_APP_KEY" + "&plateNumber=" + encodedPlate + "&engineNumber=" + engineNo + "&vehicleIdNumber=" + frameNo + "&cityId=" + cityCode,
                        new ResponseUtils() {
                            @Override
                            @TargetApi(Build.VERSION_CODES.KITKAT)
                            public void success(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if ("true".equals(jsonObject.optString("Success"))) {

                                        // Without a login, the car is saved only to CarListCache
                                        // with "1" as the owner, and the screen closes without a
                                        // server call.
                                        if (TextUtils.isEmpty(userName)) {//未登录状态下添加
                                            // With no model chosen, the model data is cleared so
                                            // nothing from an earlier selection is saved; with a
                                            // model, "http:" is prefixed to the icon path that the
                                            // model picker returned.
                                            if (TextUtils.isEmpty(modelText)) {
                                                imageUrl = "";
                                                vehicleId = "";
                                                vehicleName = "";
                                                imageUrlFull = imageUrl;
                                            } else {
                                                imageUrlFull = "http:" + imageUrl;
                                            }
                                            CarListCache.getInstance(getActivity()).saveCar("1", plateNumber, engineNo, cityCode, cityName, frameNo,
                                                    ed_AddBeizhu.getText().toString().trim(), vehicleId, vehicleName, imageUrlFull);
                                            refreshFlag = "2";
                                            finish();
                                            return;
                                        }
                                        // Logged in: the same details go to AddVehicle as form
                                        // data; VehicleId and VehicleName are sent only when a
                                        // model was picked.
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("PlateNumber", plateNumber);
                                        params.put("EngineNo", engineNo);
                                        params.put("CityCarNo", cityCode);
                                        params.put("CityName", cityName);
                                        params.put("FrameNo", frameNo);
                                        params.put("Remark", ed_AddBeizhu.getText().toString().trim());
                                        if (TextUtils.isEmpty(modelText)) {
                                            imageUrl = "";
                                            vehicleId = "";
                                            vehicleName = "";
                                            imageUrlFull = imageUrl;
                                            params.put("ImageUrl", imageUrlFull);
                                        } else {
                                            params.put("VehicleId", vehicleId);
                                            params.put("VehicleName", vehicleName);
                                            imageUrlFull = "http:" + imageUrl;
                                            params.put("ImageUrl", imageUrlFull);
                                        }
                                        HttpUtil.post("http://api.vehicle-query.example/api/Vehicles/AddVehicle?appKey=YOUR_APP_KEY&userName=" + userName, params, new ResponseUtils() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                super.onErrorResponse(volleyError);
                                                Log.e("TAG", volleyError + "");
                                            }

                                            @Override
                                            public void success(String response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    boolean success = jsonObject.getBoolean("Success");
                                                    if (success) {
                                                        edAddCarNum.setEnabled(false);//“保存的”车牌的编辑框，变为下一次不可随意改动的状态
                                                        // The new server id from Data.Id immediately
                                                        // triggers CheckViolations; the car is cached and
                                                        // the screen closed only if that second call also
                                                        // succeeds.
                                                        JSONObject jsonData = jsonObject.getJSONObject("Data");
                                                        String addCarId = jsonData.optString("Id");
                                                        HttpUtil.get("http://api.vehicle-query.example/api/Violation/CheckViolations?appKey=YOUR_APP_KEY&id=" + addCarId, new ResponseUtils(AddCarActivity.this) {
                                                            @Override
                                                            public void success(String response) {
                                                                if (JsonUtil.getJsonBoolean(response, "Success")) {
                                                                    CarListCache.getInstance(getActivity()).saveCar(userName, plateNumber, engineNo, cityCode, cityName, frameNo,
                                                                            ed_AddBeizhu.getText().toString().trim(), vehicleId, vehicleName, imageUrlFull);
                                                                    refreshFlag = "2";
                                                                    finish();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        // AllMessages carries the server's error text, which
                                                        // is shown to the user.
                                                        ToastUtils.showToasts(jsonObject.optString("AllMessages"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        showToast("" + jsonObject.optString("AllMessages"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            case R.id.btn_AddCarSave:
                // Edit path: relies on the string states, which in edit mode are already set from
                // preferences while the int codes remain 0 until loadCodeRules answers.
                if ("0".equals(engineNoCodeState)) {
                    engineNo = "0";
                }
                if ("0".equals(frameNoCodeState)) {
                    frameNo = "0";
                }
                if (TextUtils.isEmpty(cityCode)) {
                    showToast("请选择查询地区");
                    return;
                }
                if (TextUtils.isEmpty(encodedPlate)) {
                    showToast("请输入正确的车牌号");
                    return;
                }
                // 99 asks for the complete engine number, so only lengths 7 to 14 pass; for
                // example, a 6-character entry is rejected with a toast and nothing is sent.
                if ("99".equals(engineNoCodeState)) {
                    if (engineNo.length() < 7 || engineNo.length() > 14) {
                        ToastUtils.showToasts("请输入7到14位发动机号!");
                        return;
                    }
                }
                // RegulaActivity is finished before the request is sent, so it closes even if the
                // update later fails.
                if (RegulaActivity.instance != null) {
                    RegulaActivity.instance.finish();
                }
                // The encoded plate goes into the URL; saveCarInfo still sends the raw plateNumber
                // field in its form data.
                saveCarInfo(carId, vehicleId, encodedPlate, cityCode, engineNo, frameNo);
                break;
        }
    }


    /**
     * Counterpart of the select flow for an existing car: CheckCarInfo, then either a local save
     * when no user name is stored, or UpdateVehicle followed by CheckViolations on the existing
     * id.
     */
    private void saveCarInfo(final String id, final String vehicleIdPara, String platenumber, String citycode, final String engineNoPara, final String frameNoPara) {
        // The URL uses the cityCode field rather than the citycode parameter; both hold the same
        // value when called from OnClick.
        HttpUtil.get("http://api.vehicle-query.example/api/Violation/CheckCarInfo?appKey=YOUR_APP_KEY" + "&plateNumber=" + platenumber + "&engineNumber=" + engineNoPara + "&vehicleIdNumber=" + frameNoPara + "&cityId=" + cityCode,
                new ResponseUtils(this) {
                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void success(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("true".equals(jsonObject.optString("Success"))) {
                                // The local save passes userName, which is empty or null on this
                                // branch, as the owner argument.
                                if (TextUtils.isEmpty(userName)) {//未登录状态下添加车辆
                                    if (TextUtils.isEmpty(modelText)) {
                                        imageUrl = "";
                                        vehicleId = "";
                                        vehicleName = "";
                                        if (Objects.equals(imageUrl, "")) {
                                            imageUrlFull = imageUrl;
                                        }
                                    } else {
                                        // An icon path that already contains "http:" is kept as it
                                        // is; otherwise the prefix is added once.
                                        if (imageUrl.contains("http:")) {
                                            imageUrlFull = imageUrl;
                                        } else {
                                            imageUrlFull = "http:" + imageUrl;
                                        }
                                    }
                                    CarListCache.getInstance(getActivity()).saveCar(userName, plateNumber, engineNoPara, cityCode, cityName, frameNoPara,
                                            ed_AddBeizhu.getText().toString().trim(), vehicleId, vehicleName, imageUrlFull);
                                    refreshFlag = "2";
                                    finish();
                                    return;
                                }
                                // The form always carries the server id and vehicleIdPara, the
                                // value captured when save was pressed. ImageUrl is "" without a
                                // model or icon, and otherwise the icon with at most one "http:"
                                // prefix; unlike AddVehicle, CityName is not sent.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", id);
                                params.put("VehicleId", vehicleIdPara);
                                params.put("PlateNumber", plateNumber);
                                params.put("EngineNo", engineNoPara);
                                params.put("CityCarNo", cityCode);
                                params.put("FrameNo", frameNoPara);
                                // Remark is sent untrimmed here, while the add flow trims it.
                                params.put("Remark", ed_AddBeizhu.getText().toString());
                                if (TextUtils.isEmpty(modelText)) {
                                    imageUrl = "";
                                    vehicleId = "";
                                    vehicleName = "";
                                    if (Objects.equals(imageUrl, "") || "".equals(imageUrl) || imageUrl == null) {
                                        params.put("VehicleId", vehicleIdPara);
                                        params.put("ImageUrl", imageUrl);
                                    }
                                } else {
                                    if (TextUtils.isEmpty(imageUrl)) {
                                        params.put("VehicleId", vehicleIdPara);
                                        params.put("ImageUrl", "");
                                    } else if (imageUrl.contains("http:")) {
                                        params.put("VehicleId", vehicleIdPara);
                                        params.put("ImageUrl", imageUrl);
                                    } else {
                                        params.put("VehicleId", vehicleIdPara);
                                        params.put("ImageUrl", "http:" + imageUrl);
                                    }
                                }

                                HttpUtil.post("http://api.vehicle-query.example/api/Vehicles/UpdateVehicle?appKey=YOUR_APP_KEY", params, new ResponseUtils() {
                                    @Override
                                    public void success(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if (jsonObject.getBoolean("Success")) {
                                                // Confirms the update by checking violations for the
                                                // same id; only when that succeeds does the success
                                                // toast show and MainActivity open before this
                                                // screen closes.
                                                HttpUtil.get("http://api.vehicle-query.example/api/Violation/CheckViolations?appKey=YOUR_APP_KEY&id=" + id, new ResponseUtils(AddCarActivity.this.context) {
                                                    @Override
                                                    public void success(String response) {
                                                        if (JsonUtil.getJsonBoolean(response, "Success")) {
                                                            ToastUtils.showToasts("修改成功");
                                                            refreshFlag = "2";
                                                            openActivity(MainActivity.class);
                                                            finish();
                                                        }
                                                    }
                                                });
                                            } else {
                                                ToastUtils.showToasts(jsonObject.optString("AllMessages"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                showToast("" + jsonObject.optString("AllMessages"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the region picker started from ed_AddCarPlace; it answers either with a
        // CityBean under "city" or with separate cName, cCode and cAbbr strings.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            CityBean cityBean = (CityBean) data.getSerializableExtra("city");
            if (cityBean != null) {
                cityCode = cityBean.getCity_Code();
                Log.e("TAG", "城市Code:" + cityCode);
                // Each new region fetches the code rules again, which may hide or show the engine
                // and frame rows and change their length limits.
                loadCodeRules(cityCode);
                cityName = cityBean.getCity_Name();
                Log.e("TAG", "城市名字:" + cityName);
                edAddCarPlace.setText(cityName);
                String abbr = cityBean.getAbbr();
                // The abbreviation is split across the two plate fields: for a two-character value
                // XY, substring(0, length - 1) puts X in the province field and substring(1) puts
                // Y in the number field; a one-character value leaves both fields empty.
                String substring = abbr.substring(0, abbr.length() - 1);
                edAddCarProvince.setText(substring);
                edAddCarNum.setText(cityBean.getAbbr().substring(1, cityBean.getAbbr().length()));
            } else {//城市列表选择返回数据
                cityName = data.getStringExtra("cName");
                if (cityName != null) {
                    cityCode = data.getStringExtra("cCode");
                    loadCodeRules(cityCode);
                    edAddCarPlace.setText(cityName);
                    String abbr = data.getStringExtra("cAbbr");
                    String substring = abbr.substring(0, abbr.length() - 1);
                    edAddCarProvince.setText(substring);
                    edAddCarNum.setText(abbr.substring(1, abbr.length()));
                }
            }
        }

        // Request 1 is the model picker; the icon path is taken even when no ChildCarBean came
        // back, while the id and name change only when one did.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ChildCarBean addCarModel = (ChildCarBean) data.getParcelableExtra("carList");
            imageUrl = data.getStringExtra("carfirstIcon");
            if (addCarModel != null) {
                vehicleId = addCarModel.getId();
                vehicleName = addCarModel.getName();
                edAddModel.setText(vehicleName);
            }
        }
    }

    /**
     * Each tap of either image inflates and shows a new centered popup with no reference kept. The
     * background drawable, together with outside-touchable and focusable, lets a touch outside or
     * the back key dismiss it.
     */
    private void showLayoutPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_layout2, null);
        PopupWindow layoutPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutPopup.setAnimationStyle(android.R.style.Animation_Translucent);
        layoutPopup.getBackground().setAlpha(100);
        layoutPopup.setOutsideTouchable(true);
        layoutPopup.setFocusable(true);
        layoutPopup.setTouchable(true); // 设置popupwindow可点击
        layoutPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mainView = findViewById(R.id.main);
        layoutPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the province popup once; OnClick shows it at the bottom of mainView, and
     * ProvinceItemClickListener dismisses it.
     */
    private void initViews() {
        View pop = getLayoutInflater().inflate(R.layout.popwindow_car_province, null);
        GridView gridView = (GridView) pop.findViewById(R.id.gridView);
        ListAdapter adapter = createProvinceAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ProvinceItemClickListener());
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//消除默激颜色
        provincePopup = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        provincePopup.setFocusable(true);
        provincePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        provincePopup.setAnimationStyle(R.style.animation);
        provincePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mainView = findViewById(R.id.main);
    }

    /**
     * Each province string becomes a one-entry map under "name", which SimpleAdapter binds to
     * R.id.textView in item_grid_carcity_down.
     */
    private ListAdapter createProvinceAdapter() {
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        for (String provinceChar : provinceChars) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", provinceChar);
            items.add(item);
        }
        ListAdapter adapter = new SimpleAdapter(this, items, R.layout.item_grid_carcity_down, new String[]{"name"},
                new int[]{R.id.textView});
        return adapter;
    }

    private final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Acts only while the popup is showing.
            if (provincePopup.isShowing()) {
                Object name = parent.getAdapter().getItem(position);
                // The item is the map itself, and its string form is used: "{name=京}" has length
                // 8, so substring(6, 7) yields 京.
                String data = "" + name;
                // 列表项的文本形如 {name=京}，截取其中的省份简称
                edAddCarProvince.setText(data.substring(6, data.length() - 1));
                provincePopup.dismiss();
            }
        }
    }

    /**
     * Fetches the city's engine and frame number rules and applies them to the form. A code of 0
     * hides the row; 99 asks for the full number; any other n shows the row, limits input to n
     * characters and asks for the last n. Each case also stores the code under engineNoCodesss or
     * frameNoCodesss, which edit mode reads back on a later visit.
     */
    private void loadCodeRules(String cityCode) {
        HttpUtil.get("http://api.vehicle-query.example/api/Violation/GetCityByCode?appKey=YOUR_APP_KEY&Code=" + cityCode, new ResponseUtils(this) {
            @Override
            public void success(String response) {
                CodeFrame codeFrame = (CodeFrame) JsonUtil.getDataIfTrue(response, CodeFrame.class, "Success");
                // The codes arrive as strings and go through Integer.parseInt, so a non-numeric
                // value throws NumberFormatException in this callback.
                engineNoCode = Integer.parseInt(codeFrame.getEngineNo());
                frameNoCode = Integer.parseInt(codeFrame.getFrameNo());
                // Updating the string states here means a later btn_AddCarSave uses these codes
                // rather than the preference values read in initListeners.
                engineNoCodeState = engineNoCode + "";
                frameNoCodeState = frameNoCode + "";
                if (engineNoCode == 0) {
                    relfadongji.setVisibility(View.GONE);
                    engineNo = engineNoCode + "";
                    SharePreferenceUtils.setString(AddCarActivity.this, "engineNoCodesss", engineNoCode + "");
                } else if (engineNoCode == 99) {
                    relfadongji.setVisibility(View.VISIBLE);
                    edAddCarMotor.setHint("请输入完整的发动机号");
                    SharePreferenceUtils.setString(AddCarActivity.this, "engineNoCodesss", engineNoCode + "");
                }
                if (engineNoCode != 99 && engineNoCode != 0) {
                    relfadongji.setVisibility(View.VISIBLE);
                    engineNo = engineNoCode + "";
                    edAddCarMotor.setHint("请输入后" + engineNoCode + "位发动机号");
                    // Example: a code of 6 limits edAddCarMotor to 6 characters, and the hint asks
                    // for the last 6 characters of the engine number.
                    edAddCarMotor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(engineNoCode)});
                    SharePreferenceUtils.setString(AddCarActivity.this, "engineNoCodesss", engineNoCode + "");
                }
                if (frameNoCode == 0) {
                    relChejiahao.setVisibility(View.GONE);
                    frameNo = frameNoCode + "";
                    SharePreferenceUtils.setString(AddCarActivity.this, "frameNoCodesss", frameNoCode + "");
                }
                if (frameNoCode == 99) {
                    relChejiahao.setVisibility(View.VISIBLE);
                    edAddFramno.setHint("请输入完整的车架号");
                    SharePreferenceUtils.setString(AddCarActivity.this, "frameNoCodesss", frameNoCode + "");
                }
                // The frame rules mirror the engine rules, using a separate if for 99 instead of
                // else-if; the three conditions still match each code exactly once.
                if (frameNoCode != 99 && frameNoCode != 0) {
                    relChejiahao.setVisibility(View.VISIBLE);
                    frameNo = frameNoCode + "";
                    edAddFramno.setHint("请输入后" + frameNoCode + "位车架号");
                    edAddFramno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(frameNoCode)});
                    SharePreferenceUtils.setString(AddCarActivity.this, "frameNoCodesss", frameNoCode + "");
                }
                LogUtil.d("----发动机----" + codeFrame.getEngineNo());
                LogUtil.d("----车架号----" + codeFrame.getFrameNo());

            }
        });
    }
}
