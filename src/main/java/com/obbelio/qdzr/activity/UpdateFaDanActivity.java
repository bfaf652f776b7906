/*
 * Lets the user attach a photo of a penalty decision to an order and submit it. Tapping the upload
 * text offers camera or gallery. onActivityResult resolves the chosen file path, compresses it to
 * a timestamped file and starts UploadTask, then shows and saves a small preview bitmap.
 * UploadTask posts the file and keeps the parsed CardsPhotoBean in photoBean. The upload button
 * sends the order id from the oid extra, state 1 and the image URL, so it does nothing until an
 * upload has returned. The camera file path survives recreation through the instance-state bundle.
 */
package com.obbelio.qdzr.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.CardsPhotoBean;
import com.obbelio.qdzr.utils.CustomDialogUtils;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SDCardUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.utils.UploadUtils;
import com.obbelio.qdzr.view.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class UpdateFaDanActivity extends BaseActivity {

    @InjectView(R.id.image_fadan)
    ImageView image_Fadan;
    @InjectView(R.id.tv_fandanUploade)
    TextView tv_fadanUpload;

    private String orderId;
    /**
     * Only mode 0 shows and saves the bitmap, and nothing in this class changes it from 0.
     */
    private int mode = 0;
    private String filePath;
    /**
     * Set by openCamera before the camera starts and read when its result returns;
     * onSaveInstanceState keeps its path in case the activity is recreated meanwhile.
     */
    File captureFile = null;
    private String savedFilePath;
    /**
     * Stays null until an upload reply arrives; the submit button checks it.
     */
    private CardsPhotoBean photoBean;

    /**
     * A null bitmap, for example when decoding fails, is ignored; otherwise it is shown and saved
     * under the name fadan.
     */
    private void showAndSaveImage(Bitmap bitmap) {
        if (bitmap == null)
            return;
        switch (this.mode) {
            case 0:
                image_Fadan.setImageBitmap(bitmap);
                SDCardUtils.saveImage("fadan", bitmap);
                break;
            default:
                break;
        }

    }

    /**
     * Compresses the picked image into a new file on external storage and uploads that copy in the
     * background.
     */
    private void compressAndUpload(String filePath) {

        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.SIMPLIFIED_CHINESE);
        String saveTimeStr = format.format(new Date());
        // The name ends in VehicleApp/IMG followed by the yyyyMMdd_HHmmss stamp and .jpg, so two
        // picks within one second map to the same path.
        String savePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "/VehicleApp/IMG"
                + saveTimeStr + ".jpg";

        String compressPath = SDCardUtils.compressImage(filePath,
                savePath, 30);

        // A null path from compressImage ends here without uploading or any message.
        if (compressPath == null)
            return;

        File checkFile = new File(compressPath);
        if (checkFile.exists()) {
            // The upload runs off the main thread, and its reply arrives later in handleResult.
            new UploadTask().execute(compressPath);
        }
    }

    /**
     * Camera starts an activity with request code 3 and gallery with code 1; onActivityResult
     * switches on those codes.
     */
    private void showPhotoSourceSheet() {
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
                                openGallery();
                            }
                        }).show();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                null);
        intent.setType("image/*");
        // The picked image comes back under request code 1.
        startActivityForResult(intent, 1);
    }

    private void openCamera() {
        // Without mounted external storage this only logs, so the tap has no visible effect.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The file is named by the current time in milliseconds, inside an images folder at
            // the storage root.
            String fileName = Environment.getExternalStorageDirectory()
                    + "/images/" + System.currentTimeMillis()
                    + ".jpg";
            File file = new File(fileName);
            captureFile = file;
            if (!file.getParentFile().exists())
                file.getParentFile().mkdir();
            Intent takePictureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes through a FileProvider content URI; the authority string must
            // match a configured provider, or getUriForFile throws.
            Uri imageUri = FileProvider.getUriForFile(this, "com.obbelio.qdzr.fileprovider", file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
            startActivityForResult(takePictureIntent, 3);
        } else {
            Log.e("CAMERA", "请确认已经插入SD卡");
        }
    }

    /**
     * Dispatches the three clickable views that the view injector binds to this method.
     */
    @OnClick({R.id.tv_fandanUploade, R.id.tv_fadanExample, R.id.btn_fandanUpload})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fandanUploade:
                showPhotoSourceSheet();
                break;
            case R.id.tv_fadanExample:
                PenaltyDialog penaltyDialog = new PenaltyDialog();
                penaltyDialog.show();
                break;
            case R.id.btn_fandanUpload:
                // photoBean is set asynchronously by UploadTask; until then the button does
                // nothing.
                if (photoBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Id", orderId);
                    params.put("State", "1");
                    params.put("DecisionUrl", "http:" + photoBean.getFullUrl());
                    HttpUtil.post("http://backend.example/api/Violation/UpdateAgentPayment?appKey=YOUR_APP_KEY", params, new ResponseUtils() {
                        @Override
                        public void success(String data) {
                            // Any reply that reaches success opens the payment list without
                            // checking the body, and this activity is not finished.
                            openActivity(TicketPaymentActivity.class);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_update_fadan);
        titleText.setText(R.string.update_fadan);
        // If the oid extra is absent, orderId is null and goes into the Id parameter as null.
        orderId = getIntent().getStringExtra("oid");
        LogUtil.e("得到的oid:" + orderId);
    }

    /**
     * Shows a titled dialog with no message and one button whose listener is empty.
     */
    private class PenaltyDialog {

        public void show() {

            new CustomDialogUtils.Builder(UpdateFaDanActivity.this)
                    .setTitle("处罚决定书").setMessage(null)
                    .setPositiveButton(appContext.getString(R.string.zdl), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
        }

    }

    /**
     * Both cases check the file extension and the network before compressing, uploading and
     * previewing. An exception in either case is logged and shown as an upload-failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {

                case 1: // 相册
                    if (data == null)
                        return;
                    if (data.getData() == null)
                        return;
                    Uri imageUri = this.resolveImageUri(data);
                    ContentResolver cr = this.getContentResolver();
                    Cursor cursor = cr.query(imageUri, null, null, null, null);

                    assert (cursor != null);
                    try {
                        int column_index = cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        // Uses the first row; its DATA column holds the image's file path.
                        cursor.moveToFirst();
                        this.filePath = cursor.getString(column_index); // 图片在的SD卡中的地址
                    } finally {
                        cursor.close();
                    }

                    // Matching is case-sensitive on these spellings: a.jpg and a.PNG pass, while
                    // a.Jpg and a.gif are skipped with no message.
                    if (filePath.endsWith("jpg") || filePath.endsWith("png") || filePath.endsWith("JPG") || filePath.endsWith("PNG") || filePath.endsWith("jpeg")) {
                        if (!NetUtil.isNetworkConnected(this)) {
                            ToastUtils.showToasts("请连接网络");
                            return;
                        }

                        // The upload starts before the preview is decoded, and both read the
                        // original file.
                        this.compressAndUpload(filePath);
                        this.showAndSaveImage(SDCardUtils.getSmallBitmap(filePath));
                    }
                    break;

                case 3:// 新拍照
                    // The path comes from captureFile, which onRestoreInstanceState rebuilds if
                    // the activity was recreated while the camera was open.
                    this.filePath = SDCardUtils.getRealFilePath(this,
                            Uri.fromFile(captureFile));
                    if (filePath.endsWith("jpg") || filePath.endsWith("png") || filePath.endsWith("JPG") || filePath.endsWith("PNG") || filePath.endsWith("jpeg")) {
                        if (!NetUtil.isNetworkConnected(this)) {
                            ToastUtils.showToasts("请连接网络");
                            return;
                        }
                        this.compressAndUpload(filePath);
                        this.showAndSaveImage(SDCardUtils.getSmallBitmap(filePath));
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("TAG", "图片处理失败", e);
            showToast(getString(R.string.uploadFail));
        }


        // Reached only when no return above ended the method early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public Uri resolveImageUri(Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        if ("file".equals(uri.getScheme()) && (type == null || type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                assert cur != null;
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                cur.close();
                if (index == 0) {
                    // do nothing
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Stored under filePathZ; onRestoreInstanceState reads back only captureFile.
        savedInstanceState.putString("filePathZ", this.savedFilePath);
        if (captureFile != null)
            savedInstanceState.putString("captureFile", captureFile.getAbsolutePath());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String capturePath = savedInstanceState.getString("captureFile");
        if (capturePath != null)
            captureFile = new File(capturePath);
    }

    /**
     * Uploads the file given as the first argument in the background, then handles the reply on
     * the main thread, where photoBean is set and toasts can be shown.
     */
    class UploadTask extends AsyncTask<String, Void, String> { // 图片上传
        @Override
        protected String doInBackground(String... param) {
            return upload(param);
        }

        protected String upload(String... str) {
            // Only str[0] is used; a null result is treated as failure by handleResult.
            return UploadUtils.uploadFile(new File(str[0]), "http://files.example/api/ResourceItem/AddResourceItem");
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        protected void handleResult(String result) {
            Log.i("TAG", "返回图片结果:" + result);
            if (result != null) {
                // Keeps the reply's Data object as a CardsPhotoBean; the upload button checks only
                // that it is non-null.
                photoBean = JsonUtil.getJsonObject(result, CardsPhotoBean.class, "Data");
            } else {
                showToast(getString(R.string.uploadFail));
            }
        }
    }
}
