/*
 * Collects a traffic-ticket payment order from a form and posts it to the AddAgentPayment
 * endpoint. When the decision checkbox is ticked, a photo must be attached first. showPhotoSheet
 * starts the camera (request 3) or the gallery (request 1), and onActivityResult resolves a file
 * path, previews it, compresses it and uploads it in UploadTask. The parsed upload result fills
 * photoBean, which submit sends as DecisionUrl along with the checked fields. captureFile is kept
 * through the saved instance state so that a camera result can still find its file after the
 * activity is re-created.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.CardsPhotoBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SDCardUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.utils.UploadUtils;
import com.obbelio.qdzr.view.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加罚单：填写城市、决定书编号或车牌、罚款、滞纳金、处罚时间、手机号，
 * 有处罚决定书时上传其照片，提交为一笔新的罚单代缴订单
 */
public class AddTicketActivity extends BaseActivity implements View.OnClickListener {

    EditText edCity;
    CheckBox cbDecision;
    EditText edDecisionNum;
    EditText edPlate;
    EditText edMoney;
    EditText edLateFee;
    EditText edTime;
    EditText edPhone;
    ImageView imageDecision;

    /**
     * File the camera was told to write to. It is null until openCamera runs and is restored in
     * onRestoreInstanceState.
     */
    File captureFile = null;
    /**
     * Result of the last successful upload, and null when there is none. It is reset before every
     * new upload, so a failed or still-running upload leaves it null.
     */
    private CardsPhotoBean photoBean;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_add_ticket);
        titleText.setText("添加罚单");
        edCity = (EditText) findViewById(R.id.ed_ticket_city);
        cbDecision = (CheckBox) findViewById(R.id.cb_ticket_decision);
        edDecisionNum = (EditText) findViewById(R.id.ed_ticket_decisionNum);
        edPlate = (EditText) findViewById(R.id.ed_ticket_plate);
        edMoney = (EditText) findViewById(R.id.ed_ticket_money);
        edLateFee = (EditText) findViewById(R.id.ed_ticket_lateFee);
        edTime = (EditText) findViewById(R.id.ed_ticket_time);
        edPhone = (EditText) findViewById(R.id.ed_ticket_phone);
        imageDecision = (ImageView) findViewById(R.id.image_ticket_decision);
        ((TextView) findViewById(R.id.tv_ticket_upload)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_ticket_submit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ticket_upload:
                showPhotoSheet();
                break;
            case R.id.btn_ticket_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String city = edCity.getText().toString().trim();
        boolean haveDecision = cbDecision.isChecked();
        String decisionNum = edDecisionNum.getText().toString().trim();
        String plate = edPlate.getText().toString().trim();
        String money = edMoney.getText().toString().trim();
        String lateFee = edLateFee.getText().toString().trim();
        String time = edTime.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        // Only the first failing check sets msg, so one toast names one problem. The order is:
        // city, then decision number or plate depending on the checkbox, money, time, phone, and
        // last the photo. The late fee is optional.
        String msg = null;
        if (TextUtils.isEmpty(city)) {
            msg = "请输入城市";
        } else if (haveDecision && TextUtils.isEmpty(decisionNum)) {
            msg = "请输入决定书编号";
        } else if (!haveDecision && TextUtils.isEmpty(plate)) {
            msg = "请输入车牌号";
        } else if (TextUtils.isEmpty(money)) {
            msg = "请输入罚款金额";
        } else if (TextUtils.isEmpty(time)) {
            msg = "请输入处罚时间";
        } else if (TextUtils.isEmpty(phone)) {
            msg = "请输入手机号";
        } else if (haveDecision && photoBean == null) {
            msg = "请上传处罚决定书";
        }
        if (msg != null) {
            ToastUtils.showToasts(msg);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("UserName", SharePreferenceUtils.getString(this, "userName"));
        params.put("CityName", city);
        // Both the decision number and the plate are sent whatever the checkbox says; the unused
        // one may be an empty string.
        params.put("DecisionNum", decisionNum);
        params.put("PlateNumber", plate);
        params.put("Money", money);
        // An empty late fee is sent as "0".
        params.put("LateFee", TextUtils.isEmpty(lateFee) ? "0" : lateFee);
        params.put("PunishTime", time);
        params.put("PhoneNumber", phone);
        // "http:" is put in front of whatever getFullUrl returns; with no photo the value is
        // empty.
        params.put("DecisionUrl", photoBean == null ? "" : "http:" + photoBean.getFullUrl());
        params.put("HaveDecision", haveDecision ? "1" : "0");
        HttpUtil.post("http://api.example/api/Violation/AddAgentPayment?appKey=YOUR_APP_KEY", params, new ResponseUtils(this) {
            @Override
            public void success(String data) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                // On success, opens TicketPaymentActivity and finishes this screen so that Back
                // does not return to the filled form. On failure, shows the server's AllMessages
                // text and keeps the form.
                if (jsonObject.optBoolean("Success")) {
                    ToastUtils.showToasts("提交成功");
                    openActivity(TicketPaymentActivity.class);
                    finish();
                } else {
                    ToastUtils.showToasts("提交失败," + jsonObject.optString("AllMessages"));
                }
            }
        });
    }

    private void showPhotoSheet() {
        new ActionSheetDialog(this).initDialog()
                .addItem("拍照", ActionSheetDialog.SheetItemColor.GREEN,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                openCamera();
                            }
                        })
                .addItem("打开相册", ActionSheetDialog.SheetItemColor.GREEN,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setType("image/*");
                                // Gallery pick uses request code 1, which onActivityResult
                                // matches.
                                startActivityForResult(intent, 1);
                            }
                        }).show();
    }

    private void openCamera() {
        // The camera starts only when external storage is mounted. The target is images/<current
        // millis>.jpg under the storage root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/images/" + System.currentTimeMillis() + ".jpg");
            // Stored before launching because onActivityResult needs this path to find the photo.
            captureFile = file;
            if (!file.getParentFile().exists())
                file.getParentFile().mkdir();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = FileProvider.getUriForFile(this, "com.obbelio.qdzr.fileprovider", file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePictureIntent, 3);
        } else {
            // Without mounted storage no camera is started; the only trace is this log line.
            Log.e("CAMERA", "请确认已经插入SD卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = null;
        // A gallery result is accepted by the presence of data rather than resultCode; a cancelled
        // pick has no data and ends at the null check below.
        if (requestCode == 1 && data != null && data.getData() != null) { // 相册
            filePath = SDCardUtils.getRealFilePath(this, data.getData());
        } else if (requestCode == 3 && resultCode == RESULT_OK && captureFile != null) { // 新拍照
            filePath = SDCardUtils.getRealFilePath(this, Uri.fromFile(captureFile));
        }
        // Reached for a cancelled pick, a failed capture, or any other request code.
        if (filePath == null) {
            return;
        }
        // Connectivity is checked before the preview, so nothing is shown or uploaded while
        // offline.
        if (!NetUtil.isNetworkConnected(this)) {
            ToastUtils.showToasts("请连接网络");
            return;
        }
        // The preview shows a downscaled bitmap, while compression and upload work from the
        // original file path.
        imageDecision.setImageBitmap(SDCardUtils.getSmallBitmap(filePath));
        compressAndUpload(filePath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null)
            outState.putString("captureFile", captureFile.getAbsolutePath());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String capturePath = savedInstanceState.getString("captureFile");
        if (capturePath != null)
            captureFile = new File(capturePath);
    }

    private void compressAndUpload(String filePath) {
        // The name carries the time to the second, so two compressions within the same second
        // write to the same path.
        String saveTimeStr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.SIMPLIFIED_CHINESE).format(new Date());
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "/VehicleApp/IMG" + saveTimeStr + ".jpg";
        String compressPath = SDCardUtils.compressImage(filePath, savePath, 30);
        // The upload starts only if compression returned a path and that file exists; otherwise
        // photoBean keeps its previous value.
        if (compressPath != null && new File(compressPath).exists()) {
            photoBean = null;
            new UploadTask().execute(compressPath);
        }
    }

    /**
     * Uploads the compressed file off the main thread; onPostExecute then runs on the main thread,
     * where photoBean is set.
     */
    class UploadTask extends AsyncTask<String, Void, String> { // 图片上传
        @Override
        protected String doInBackground(String... param) {
            return UploadUtils.uploadFile(new File(param[0]), "http://files.example/api/ResourceItem/AddResourceItem");
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                // Parses the "Data" object of the upload response into CardsPhotoBean.
                photoBean = JsonUtil.getJsonObject(result, CardsPhotoBean.class, "Data");
            } else {
                // On failure photoBean stays null, so a submit that needs a decision photo is
                // refused until an upload succeeds.
                showToast(getString(R.string.uploadFail));
            }
        }
    }
}
