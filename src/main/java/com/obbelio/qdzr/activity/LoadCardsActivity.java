/*
 * Lets the user attach four document photos to an order, upload them, and then move the order on
 * once all four slots show the success text. onCreate reads the order from the launching Intent,
 * fetches any images the server already holds for the order, and wires the click handlers. Tapping
 * a slot's Loading label stores the slot number in uploadSlot and offers camera or gallery.
 * onActivityResult turns the result into a file path, compresses it, starts an UploadTask that
 * captures the slot, and shows a thumbnail. The task posts the file, links the returned attachment
 * id to the order, and updates that slot's status label, which refreshCommitButton reads to enable
 * the commit button.
 */
package com.obbelio.qdzr.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CardsImgInfo;
import com.obbelio.qdzr.bean.CardsPhotoBean;
import com.obbelio.qdzr.utils.CommonUtil;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ImageLoaderUtils;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SDCardUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.utils.UploadUtils;
import com.obbelio.qdzr.view.ActionSheetDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

/**
 * One onClick switch serves every slot label, reference link, thumbnail and the commit button;
 * only the back arrow has its own listener.
 */
public class LoadCardsActivity extends Activity implements View.OnClickListener {
    /**
     * Looked up by id in onCreate rather than injected, and it must be set before
     * bindClickListeners runs or setting its listener fails.
     */
    protected ImageView backImage;
    /**
     * Each of the four slots has an image view and three text views whose final digit is the slot
     * number. The Unload view's text is what isAllUploaded compares, the Loading view opens the
     * picker, and the Tuli view opens a fixed reference image.
     */
    @InjectView(R.id.img_loadcards_unloadphoto1)
    ImageView imgLoadcardsUnloadphoto1;
    @InjectView(R.id.tv_loadcards_unload1)
    TextView tvLoadcardsUnload1;
    @InjectView(R.id.tv_loadcards_tuli1)
    TextView tvLoadcardsTuli1;
    @InjectView(R.id.tv_loadcards_loading1)
    TextView tvLoadcardsLoading1;
    @InjectView(R.id.img_loadcards_unloadphoto2)
    ImageView imgLoadcardsUnloadphoto2;
    @InjectView(R.id.tv_loadcards_unload2)
    TextView tvLoadcardsUnload2;
    @InjectView(R.id.tv_loadcards_tuli2)
    TextView tvLoadcardsTuli2;
    @InjectView(R.id.tv_loadcards_loading2)
    TextView tvLoadcardsLoading2;
    @InjectView(R.id.img_loadcards_unloadphoto3)
    ImageView imgLoadcardsUnloadphoto3;
    @InjectView(R.id.tv_loadcards_unload3)
    TextView tvLoadcardsUnload3;
    @InjectView(R.id.tv_loadcards_tuli3)
    TextView tvLoadcardsTuli3;
    @InjectView(R.id.tv_loadcards_loading3)
    TextView tvLoadcardsLoading3;
    @InjectView(R.id.img_loadcards_unloadphoto4)
    ImageView imgLoadcardsUnloadphoto4;
    @InjectView(R.id.tv_loadcards_unload4)
    TextView tvLoadcardsUnload4;
    @InjectView(R.id.tv_loadcards_tuli4)
    TextView tvLoadcardsTuli4;
    @InjectView(R.id.tv_loadcards_loading4)
    TextView tvLoadcardsLoading4;
    protected TextView titleText;
    @InjectView(R.id.tv_DaibanTiao)
    TextView tvDaibanTiao;
    @InjectView(R.id.tvRedheji)
    TextView tvRedheji;
    @InjectView(R.id.tvBlackFwf)
    TextView tvBlackFwf;
    /**
     * Hidden by loadIntentData when the order state is "5".
     */
    @InjectView(R.id.linLayoutCard)
    LinearLayout linLayoutCard;
    @InjectView(R.id.btn_WZCommits)
    Button btnWZCommits;
    /**
     * Slot (1 to 4) that the next picked image belongs to; 0 until a Loading label is tapped, and
     * setSlotImage ignores that value. It is saved and restored across recreation, since the
     * camera round trip can destroy this activity.
     */
    private int uploadSlot = 0;
    /**
     * Copied from Intent extras in loadIntentData and forwarded unchanged to ViolateActivity;
     * orderState becomes "1" when the extra is absent.
     */
    private String orderId, orderNumber, totalScore, fineFee, totalAmount,
            serviceFee, phone,driverName, orderState;
    /**
     * Path of the file the camera was asked to write; kept in the saved state so cameraFile can be
     * rebuilt after recreation.
     */
    private String savedFilePath;

    /**
     * Fires a GET that sets the order's state on the server; the callback only parses "Success"
     * and changes nothing locally, so callers carry on without waiting.
     */
    private void modifyOrderState(int state) {
        HttpUtil.get("http://api.example/api/Violation/ModifyViolationOrderState?appKey=YOUR_APP_KEY&id="
                + orderId + "&state=" + state + "&declinedDetailsId=", new ResponseUtils() {
            @Override
            public void success(String response) {
                JsonUtil.getJsonBoolean(response, "Success");
            }
        });
    }

    /**
     * A viewId of 0 means "show the given drawable", falling back to the placeholder when it is
     * null; any other value is taken as a drawable resource id. Thumbnail taps pass 0 with the
     * view's current drawable, while reference links pass a resource id with null.
     */
    private void showPreview(int viewId, Drawable drawable) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.pop_layout, null);
        PhotoView photoview = (PhotoView) layout.findViewById(R.id.photoview_loadcards);
        photoview.setEnabled(true);
        if (viewId == 0) {
            if (drawable != null) {
                photoview.setImageDrawable(drawable);
            } else {
                photoview.setImageResource(R.mipmap.icon_loadcards_unload);
            }
        } else {
            photoview.setImageResource(viewId);
        }
        // Full width and wrap-content height; the background must be set for outside touches to
        // dismiss the popup, and alpha 100 of 255 makes it mostly translucent.
        PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.drawable.btn_default));
        window.setAnimationStyle(android.R.style.Animation_Translucent);
        window.getBackground().setAlpha(100);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View rootView = findViewById(R.id.main_loadcards);
        // The popup is shown centred over the root layout through VdsAgent, which wraps the normal
        // showAtLocation call.
        if (!(window instanceof PopupWindow)) {
            window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else {
            VdsAgent.showAtLocation(window, rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Puts the bitmap into the current slot's thumbnail and saves a copy under a per-slot name. A
     * null bitmap does nothing, and a slot outside 1 to 4 returns before saving.
     */
    private void setSlotImage(Bitmap bitmap) {
        if (bitmap != null) {
            String imageName = null;
            switch (uploadSlot) {
                case 1:
                    imageName = "shenfenzheng";
                    imgLoadcardsUnloadphoto1.setImageBitmap(bitmap);
                    break;
                case 2:
                    imageName = "xingshizeng";
                    imgLoadcardsUnloadphoto2.setImageBitmap(bitmap);
                    break;
                case 3:
                    imageName = "jiashizheng";
                    imgLoadcardsUnloadphoto3.setImageBitmap(bitmap);
                    break;
                case 4:
                    imageName = "tiaoxingma";
                    imgLoadcardsUnloadphoto4.setImageBitmap(bitmap);
                    break;
                default:
                    return;
            }
            SDCardUtils.saveImage(imageName, bitmap);
        }
    }

    /**
     * Fetches the images already attached to the order and shows each one in the slot given by its
     * type, marking that slot as uploaded. Because of this, an order reopened after upload can
     * enable the commit button without new photos.
     */
    private void loadCardImages(String orderId) {
        HttpUtil.get("http://api.example/api/Violation/GetImgListByOrderId?appKey=YOUR_APP_KEY&id=" + orderId, new ResponseUtils() {
            @Override
            public void success(String response) {
                Log.i("TAG", "获取证件的返回:" + response);
                List<CardsImgInfo> cardInfos = JsonUtil.getJsonList(response, CardsImgInfo.class, "Data");
                assert (cardInfos != null);
                for (int i = 0; i < cardInfos.size(); i++) {
                    CardsImgInfo info = cardInfos.get(i);
                    // Types other than 1 to 4 are skipped; when several entries share a type, the
                    // later one overwrites the earlier in the same view.
                    switch (info.getType()) {
                        case 1:
                            showCardImage(imgLoadcardsUnloadphoto1,
                                    cardInfos, i, 1);
                            break;

                        case 2:
                            showCardImage(imgLoadcardsUnloadphoto2,
                                    cardInfos, i, 2);
                            break;

                        case 3:
                            showCardImage(imgLoadcardsUnloadphoto3,
                                    cardInfos, i, 3);
                            break;

                        case 4:
                            showCardImage(imgLoadcardsUnloadphoto4,
                                    cardInfos, i, 4);
                            break;
                    }
                }
            }

            // Loads the image asynchronously, with the placeholder as both loading and error
            // image. It sets the slot's status text to the exact string isAllUploaded checks, even
            // before the image arrives.
            private void showCardImage(ImageView view, List<CardsImgInfo> cardInfos, int pos, int slot) {
                String urlString = "http:" + cardInfos.get(pos).getFileUrl();
                ImageLoaderUtils.showImage(view, urlString,
                        R.mipmap.icon_loadcards_unload,
                        R.mipmap.icon_loadcards_unload);
                switch (slot) {
                    case 1:
                        tvLoadcardsUnload1.setTextColor(ContextCompat.
                                getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                        tvLoadcardsUnload1.setText("上传成功");
                        tvLoadcardsLoading1.setText("重新上传");
                        break;

                    case 2:
                        tvLoadcardsUnload2.setTextColor(ContextCompat.
                                getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                        tvLoadcardsUnload2.setText("上传成功");
                        tvLoadcardsLoading2.setText("重新上传");
                        break;

                    case 3:
                        tvLoadcardsUnload3.setTextColor(ContextCompat.
                                getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                        tvLoadcardsUnload3.setText("上传成功");
                        tvLoadcardsLoading3.setText("重新上传");
                        break;

                    case 4:
                        tvLoadcardsUnload4.setTextColor(ContextCompat.
                                getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                        tvLoadcardsUnload4.setText("上传成功");
                        tvLoadcardsLoading4.setText("重新上传");
                        break;
                }
                // Runs after every entry, so the button enables as soon as the fourth distinct
                // slot is filled.
                refreshCommitButton();
            }
        });
    }

    /**
     * Compresses the picked image into a new file under external storage and uploads the copy,
     * never the original. If compression returns null or the file is missing, nothing is uploaded
     * and the slot's status label stays as it was.
     */
    private void compressAndUpload(String filePath) {
        String fileName;
        // The yyyyMMdd_HHmmss stamp gives names to the second, so two images compressed within the
        // same second get the same target name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.SIMPLIFIED_CHINESE);
        fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "/ObbeLio/IMG" + sdf.format(new Date()) + ".jpg";

        String compressedFilePath = SDCardUtils.compressImage(filePath, fileName, 30);
        if (compressedFilePath == null) {
            return;
        }
        File file = new File(compressedFilePath);
        if (file.exists()) {
            // A fresh task is needed per upload because an AsyncTask can run once. The task reads
            // uploadSlot when it is constructed here.
            new UploadTask().execute(new String[]{compressedFilePath});
        }
    }

    /**
     * The extra keys here must match those the caller puts and those onClick forwards to
     * ViolateActivity.
     */
    private void loadIntentData() {
        Intent data = getIntent();
        orderId = data.getStringExtra("dingdanId");
        orderNumber = data.getStringExtra("dingdanHao");
        totalScore = data.getStringExtra("zongji");
        fineFee = data.getStringExtra("fakuanfei");
        totalAmount = data.getStringExtra("heji");
        serviceFee = data.getStringExtra("fuwufei");
        phone=data.getStringExtra("phone");
        driverName=data.getStringExtra("name");
        orderState = data.getStringExtra("state");
        String tiaoshu = data.getStringExtra("tiaoshu");
        Log.i("TAG", "订单ID:" + orderId);
        // State "5" hides the card layout and relabels the button, which onClick treats as the
        // resubmit path; a missing state is treated as "1".
        if (orderState != null) {
            if (orderState.equals("5")) {
                linLayoutCard.setVisibility(linLayoutCard.GONE);
                btnWZCommits.setText("重新上传资料");
            }
        } else {
            orderState = "1";
        }
        // Null extras are concatenated as the text "null" rather than failing.
        tvDaibanTiao.setText("已选" + tiaoshu + "条," +
                "扣分总计" + totalScore + "分," + "合计");
        tvRedheji.setText(totalAmount);
        tvBlackFwf.setText("元(含服务费" + serviceFee + "元)");
        // The server fetch is asynchronous, so the refresh below sees the labels as they are
        // before any fetched image has been applied.
        loadCardImages(orderId);
        refreshCommitButton();
    }

    /**
     * Every slot view routes to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        tvLoadcardsLoading1.setOnClickListener(this);
        tvLoadcardsLoading2.setOnClickListener(this);
        tvLoadcardsLoading3.setOnClickListener(this);
        tvLoadcardsLoading4.setOnClickListener(this);
        tvLoadcardsTuli1.setOnClickListener(this);
        tvLoadcardsTuli2.setOnClickListener(this);
        tvLoadcardsTuli3.setOnClickListener(this);
        tvLoadcardsTuli4.setOnClickListener(this);
        imgLoadcardsUnloadphoto4.setOnClickListener(this);
        imgLoadcardsUnloadphoto3.setOnClickListener(this);
        imgLoadcardsUnloadphoto2.setOnClickListener(this);
        imgLoadcardsUnloadphoto1.setOnClickListener(this);
        btnWZCommits.setOnClickListener(this);

        // The click goes through VdsAgent before the activity is closed.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LoadCardsActivity.this.finish();
            }
        });
    }

    /**
     * Shows the camera or gallery choice and returns at once. onClick sets uploadSlot right after
     * this call, before the user picks, so the slot is known by the time onActivityResult runs.
     */
    private void showPickerDialog() {
        new ActionSheetDialog(this)
                .initDialog()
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

    /**
     * Request code 1 must match the gallery branch of onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Target file the camera writes into; onActivityResult reads it for request code 3, so
     * onCreate rebuilds it from savedFilePath after recreation.
     */
    File cameraFile = null;
    private void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // A millisecond timestamp keeps each capture in its own file.
            String fileImagePath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
            cameraFile = new File(fileImagePath);
            savedFilePath = fileImagePath;
            // mkdir creates only the last directory level, so this relies on external storage's
            // root existing.
            if (!cameraFile.getParentFile().exists()) {
                cameraFile.getParentFile().mkdir();
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(
                    LoadCardsActivity.this,
                    "com.obbelio.qdzr.fileprovider",
                    cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 3 must match the camera branch of onActivityResult; the camera returns
            // no data, so the image is found through cameraFile.
            startActivityForResult(cameraIntent, 3);
        } else {
            // Storage that is not mounted only logs an error; the user gets no message and no file
            // is set up.
            Log.e("CAMERA", "请确认已经插入SD卡");
        }
    }

    /**
     * Turns a file URI returned by a picker into a MediaStore content URI, so the caller's query
     * for the DATA column can find the path. Any other scheme, or a type outside image/, comes
     * back unchanged. The intent must carry non-null data, which onActivityResult checks first.
     */
    public Uri resolveImageUri(Intent imageReturnedIntent)
    {
        Uri outputFileUri = imageReturnedIntent.getData();
        String type = imageReturnedIntent.getType();
        if ("file".equals(outputFileUri.getScheme()))
        {
            if (type == null || type.contains("image/"))
            {
                String path = outputFileUri.getEncodedPath();
                if (path != null)
                {
                    // The encoded path is decoded so that characters such as spaces match the DATA
                    // column as stored.
                    path = Uri.decode(path);
                    ContentResolver cr = this.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
                            .append("=?").append(")");
                    // Looks up images whose DATA column equals the path exactly and asks only for
                    // their ids.
                    Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, buff.toString(), new String[] { path }, null);
                    assert (cur != null);
                    int index = 0;
                    // If several rows match, the last id wins.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
                    {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                    }
                    cur.close();
                    // An id of 0 means no row matched, and the original file URI is kept.
                    if (index != 0)
                    {
                        Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                        if (uri_temp != null)
                        {
                            outputFileUri = uri_temp;
                        }
                    }
                }
            }
        }

        return outputFileUri;
    }

    /**
     * Compares the exact success text in all four status labels, so any other text, including the
     * in-progress or failure text, counts as not uploaded.
     */
    public boolean isAllUploaded() {
        return "上传成功".equals(tvLoadcardsUnload1.getText().toString()) &&
                "上传成功".equals(tvLoadcardsUnload2.getText().toString()) &&
                "上传成功".equals(tvLoadcardsUnload3.getText().toString()) &&
                "上传成功".equals(tvLoadcardsUnload4.getText().toString());
    }

    /**
     * The button's enabled state and background always change together, so the look matches
     * whether taps are accepted.
     */
    public void refreshCommitButton() {
        if (isAllUploaded()) {
            btnWZCommits.setEnabled(true);
            btnWZCommits.setBackgroundResource(R.mipmap.oil_blue);
        } else {
            btnWZCommits.setEnabled(false);
            btnWZCommits.setBackgroundResource(R.mipmap.rectangle_huis);
        }
    }

    /**
     * Last resolved local path of a picked or captured image.
     */
    private String filePath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                // A cancelled or failed capture leaves the slot unchanged.
                if (resultCode != RESULT_OK) break;
                try {
                    // The path comes from cameraFile, not from the intent, because the camera was
                    // told to write there.
                    filePath = SDCardUtils.getRealFilePath(this, Uri.fromFile(cameraFile));
                    // Only these exact suffixes pass: "a.jpg" and "a.PNG" do, "a.JPEG" and
                    // "a.webp" do not, and those are dropped without any message.
                    if (filePath.endsWith("jpg") || filePath.endsWith("png") ||
                            filePath.endsWith("JPG") || filePath.endsWith("PNG") || filePath.endsWith("jpeg")) {
                        // With no network the image is neither uploaded nor shown, and the early
                        // return also skips super.onActivityResult.
                        if (!NetUtil.isNetworkConnected(this)) {
                            ToastUtils.showToasts("请连接网络");
                            return;
                        }
                        // The upload starts before the thumbnail is set; both read the same
                        // uploadSlot, which has not changed between the two calls.
                        compressAndUpload(filePath);
                        setSlotImage(SDCardUtils.getSmallBitmap(filePath));
                    }
                } catch (Exception e) {
                    Log.e("TAG", "图片处理失败", e);
                    ToastUtils.showToasts(getString(R.string.uploadFail));
                }
                break;
            case 1:
                // Cancelling the gallery returns null data, which ends here without calling super.
                if (data == null) return;
                if (data.getData() == null) return;
                try {
                    // The path is read from the DATA column of the resolved URI. If that column is
                    // missing or null, the resulting exception is caught below and shown as an
                    // upload failure.
                    Uri selectedFileUri = resolveImageUri(data);
                    ContentResolver resolver = getContentResolver();
                    Cursor cursor = resolver.query(selectedFileUri, null, null, null, null);
                    assert (cursor != null);
                    try {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        filePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                    if (filePath.endsWith("jpg") || filePath.endsWith("png") ||
                            filePath.endsWith("JPG") || filePath.endsWith("PNG") || filePath.endsWith("jpeg")) {
                        if (!NetUtil.isNetworkConnected(this)) {
                            ToastUtils.showToasts("请连接网络");
                            return;
                        }
                        compressAndUpload(filePath);
                        setSlotImage(SDCardUtils.getSmallBitmap(filePath));
                    }
                } catch (Exception e) {
                    Log.e("TAG", "图片处理失败", e);
                    ToastUtils.showToasts(getString(R.string.uploadFail));
                }
                break;

        }
        // Reached only when neither branch returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads one compressed image on a background thread, then registers it against the order
     * under the slot that was current when the task was created.
     */
    class UploadTask extends AsyncTask {
        /**
         * Captured at construction and final, so a later tap on another slot cannot redirect an
         * upload already in flight.
         */
        private final int uploadSlot = LoadCardsActivity.this.uploadSlot;

        @Override
        protected String doInBackground(Object[] params) {
            String result = uploadFile((String[]) params);
            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Only the first path is used; the result is the raw response text, or null, which
         * onUploadResult treats as failure.
         */
        protected String uploadFile(String... filePaths) {
            File file = new File(filePaths[0]);
            String result = UploadUtils.uploadFile(file, "http://members.example/api/ResourceItem/AddResourceItem");
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            onUploadResult((String) o);
        }

        /**
         * A non-null result starts a second request that links the uploaded file's id to the order
         * as this slot's type. The label turns to success only when that second request succeeds;
         * a null result marks the slot as failed straight away.
         */
        protected void onUploadResult(String result) {
            Log.i("TAG", "返回图片结果:" + result);
            if (result != null) {
                CardsPhotoBean photoBean = JsonUtil
                        .getJsonObject(result, CardsPhotoBean.class, "Data");
                // A response without a parsable "Data" object is handled exactly like a failed
                // upload.
                if (photoBean == null) {
                    onUploadResult(null);
                    return;
                }
                String imgId = photoBean.getId();
                Log.i("TAG", "返回图片Id:" + imgId);
                // type is the captured slot number (1 to 4), the same numbering loadCardImages
                // reads back from getType.
                String requestUrl = "http://api.example/api/Violation/AddViolationOrderDetail?appKey=YOUR_APP_KEY&orderId=" + orderId + "&type=" + uploadSlot + "&attachmentId=" + imgId;
                Log.i("TAG", "请求URL" + requestUrl);
                HttpUtil.get(requestUrl, new ResponseUtils() {
                    @Override
                    public void success(String response) {
                        Log.i("TAGRESPONSE", "添加证件的返回:" + response);
                        if (uploadSlot == 1) {
                            tvLoadcardsUnload1.setTextColor(ContextCompat.
                                    getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                            tvLoadcardsUnload1.setText("上传成功");
                            tvLoadcardsLoading1.setText("重新上传");
                        } else if (uploadSlot == 2) {
                            tvLoadcardsUnload2.setTextColor(ContextCompat.
                                    getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                            tvLoadcardsUnload2.setText("上传成功");
                            tvLoadcardsLoading2.setText("重新上传");
                        } else if (uploadSlot == 3) {
                            tvLoadcardsUnload3.setTextColor(ContextCompat.
                                    getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                            tvLoadcardsUnload3.setText("上传成功");
                            tvLoadcardsLoading3.setText("重新上传");
                        } else if (uploadSlot == 4) {
                            tvLoadcardsUnload4.setTextColor(ContextCompat.
                                    getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                            tvLoadcardsUnload4.setText("上传成功");
                            tvLoadcardsLoading4.setText("重新上传");
                        } else {
                            return;
                        }
                        refreshCommitButton();
                    }
                });
            } else {
                // Failure leaves the button state alone; since the label no longer holds the
                // success text, a later refresh will disable it.
                if (uploadSlot == 1) {
                    tvLoadcardsUnload1.setTextColor(ContextCompat.
                            getColor(LoadCardsActivity.this, R.color.btn_red_normal));
                    tvLoadcardsUnload1.setText("上传失败");
                    tvLoadcardsLoading1.setText("重新上传");
                } else if (uploadSlot == 2) {
                    tvLoadcardsUnload2.setTextColor(ContextCompat.
                            getColor(LoadCardsActivity.this, R.color.btn_red_normal));
                    tvLoadcardsUnload2.setText("上传失败");
                    tvLoadcardsLoading2.setText("重新上传");
                } else if (uploadSlot == 3) {
                    tvLoadcardsUnload3.setTextColor(ContextCompat.
                            getColor(LoadCardsActivity.this, R.color.btn_red_normal));
                    tvLoadcardsUnload3.setText("上传失败");
                    tvLoadcardsLoading3.setText("重新上传");
                } else if (uploadSlot == 4) {
                    tvLoadcardsUnload4.setTextColor(ContextCompat.
                            getColor(LoadCardsActivity.this, R.color.btn_red_normal));
                    tvLoadcardsUnload4.setText("上传失败");
                    tvLoadcardsLoading4.setText("重新上传");
                }
            }
        }

        /**
         * Runs on the main thread before doInBackground and shows the in-progress text in the
         * slot's label. This text is not the success text, so isAllUploaded treats the slot as not
         * uploaded from here on.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (uploadSlot == 1) {
                tvLoadcardsUnload1.setTextColor(ContextCompat.
                        getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                tvLoadcardsUnload1.setText("正在上传...");
            } else if (uploadSlot == 2) {
                tvLoadcardsUnload2.setTextColor(ContextCompat.
                        getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                tvLoadcardsUnload2.setText("正在上传...");
            } else if (uploadSlot == 3) {
                tvLoadcardsUnload3.setTextColor(ContextCompat.
                        getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                tvLoadcardsUnload3.setText("正在上传...");
            } else if (uploadSlot == 4) {
                tvLoadcardsUnload4.setTextColor(ContextCompat.
                        getColor(LoadCardsActivity.this, R.color.btn_green_normal));
                tvLoadcardsUnload4.setText("正在上传...");
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The slot is stored after the dialog is shown; this works because the dialog only
            // returns the user's choice later, through onActivityResult.
            case R.id.tv_loadcards_loading1:
                showPickerDialog();
                uploadSlot = 1;
                break;

            case R.id.tv_loadcards_loading2:
                showPickerDialog();
                uploadSlot = 2;
                break;

            case R.id.tv_loadcards_loading3:
                showPickerDialog();
                uploadSlot = 3;
                break;

            case R.id.tv_loadcards_loading4:
                showPickerDialog();
                uploadSlot = 4;
                break;

            // Reference links show a fixed sample image per slot, not the user's photo.
            case R.id.tv_loadcards_tuli1:
                showPreview(R.mipmap.icon_shenfenzheng, null);
                break;

            case R.id.tv_loadcards_tuli2:
                showPreview(R.mipmap.icon_xingshizheng, null);
                break;

            case R.id.tv_loadcards_tuli3:
                showPreview(R.mipmap.icon_jiashizheng, null);
                break;

            case R.id.tv_loadcards_tuli4:
                showPreview(R.mipmap.icon_tiaoxingma, null);
                break;

            // Thumbnail taps enlarge whatever the view currently shows, which is the placeholder
            // when nothing has loaded.
            case R.id.img_loadcards_unloadphoto1:
                showPreview(0, imgLoadcardsUnloadphoto1.getDrawable());
                break;

            case R.id.img_loadcards_unloadphoto2:
                showPreview(0, imgLoadcardsUnloadphoto2.getDrawable());
                break;

            case R.id.img_loadcards_unloadphoto3:
                showPreview(0, imgLoadcardsUnloadphoto3.getDrawable());
                break;

            case R.id.img_loadcards_unloadphoto4:
                showPreview(0, imgLoadcardsUnloadphoto4.getDrawable());
                break;

            // The button is only clickable while all four slots show success, since
            // refreshCommitButton disables it otherwise.
            case R.id.btn_WZCommits:
                // Resubmit path: asks the server to set state 3, opens the order list and closes
                // this screen, without waiting for the server's reply.
                if (orderState.equals("5")) {
                    modifyOrderState(3);
                    CommonUtil.startActivity(LoadCardsActivity.this,
                            MyOrderActivity.class);
                    finish();
                    return;
                }
                // Only state "1" (also the default when no state came in) moves on; any other
                // state does nothing.
                if (orderState.equals("1") || orderState == null) {
                    Intent intent = new Intent(this, ViolateActivity.class);
                    intent.putExtra("dingdanId", orderId);
                    intent.putExtra("dingdanHao", orderNumber);
                    // String.format with "%s" turns a null field into the text "null", so the
                    // extra is always a non-null string.
                    intent.putExtra("zongji", String.format("%s", totalScore));
                    intent.putExtra("fakuanfei", String.format("%s", fineFee));
                    intent.putExtra("heji", String.format("%s", totalAmount));
                    intent.putExtra("fuwufei", String.format("%s", serviceFee));
                    intent.putExtra("phone",phone);
                    intent.putExtra("name",driverName);
                    if (!(this instanceof Context)) {
                        startActivity(intent);
                    } else {
                        VdsAgent.startActivity((Context) this, intent);
                    }
                    // The state change to 2 is sent after the next screen is started; this
                    // activity stays on the back stack.
                    modifyOrderState(2);
                }
                break;
        }
    }

    /**
     * The steps must run in this order: inflate the layout, inject views, look up the title and
     * back views, restore the saved state, then loadIntentData (which uses injected views) and
     * bindClickListeners (which needs backImage).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadcards);
        ButterKnife.inject(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText(R.string.updatezj);
        backImage = (ImageView) findViewById(R.id.image_left);
        // Restores the camera target and slot when the activity is recreated during the camera
        // round trip; without this, the camera branch of onActivityResult would have no file to
        // read.
        if (savedInstanceState != null) {
            savedFilePath = savedInstanceState.getString("filePathZ");
            if (savedFilePath != null) {
                cameraFile = new File(savedFilePath);
            }
            uploadSlot = savedInstanceState.getInt("uploadSlot");
        }
        loadIntentData();
        bindClickListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePathZ", savedFilePath);
        outState.putInt("uploadSlot", uploadSlot);
    }
}
