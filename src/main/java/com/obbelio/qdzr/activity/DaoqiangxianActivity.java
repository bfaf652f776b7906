/*
 * Shows a list of the signed-in user's devices and, when one with a car id is tapped, fetches a
 * PDF link for it, saves the PDF to external storage on a background thread and opens it in a PDF
 * viewer. initData reads the stored user name, requests the device list and sets the click
 * listener. The click callback sets pdfUrl, pdfFile and progressDialog before starting the worker
 * thread, which then reads them. The worker reuses an existing file of the same name or calls
 * downloadFile, then posts a message to handler, which runs on the main thread and either opens
 * the file or shows a failure toast.
 */
package com.obbelio.qdzr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.BaseListAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.NumByTe;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoqiangxianActivity extends BaseActivity {

    @InjectView(R.id.listview_daoqiang)
    ListView listview_daoqiang;
    @InjectView(R.id.reldaoqiang)
    RelativeLayout reldaoqiang;
    /**
     * Replaced wholesale in loadDevices by the parsed list, and the same list is given to the
     * adapter, so click positions index the rows shown.
     */
    private List<NumByTe> devices = new ArrayList<>();
    private DeviceListAdapter adapter;
    private String userPhone;
    /**
     * The dialog, target file and URL are all assigned on the main thread before the worker thread
     * starts, and the worker only reads them.
     */
    private ProgressDialog progressDialog;
    private File pdfFile;
    private String pdfUrl;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_daoqiang);
        titleText.setText("盗抢险");
        // The user name kept in preferences is sent as the phone number in the device query.
        userPhone = SharePreferenceUtils.getString(this, "userName");
        loadDevices();
        listview_daoqiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A device without a car id ignores the tap, and no request is sent.
                if (devices.get(i).getCarId() != null){
                    HashMap<String,String> params = new HashMap<>();
                    params.put("carid",devices.get(i).getCarId());
                    HttpUtil.post("http://insurance-api.example/api/BaseSafe/ExportSafeForPDF?appkey=YOUR_INSURANCE_APP_KEY", params, new ResponseUtils(DaoqiangxianActivity.this) {
                        @Override
                        public void success(String json) {
                            // Only a true "Success" flag leads to parsing the response; anything
                            // else shows a retry-later toast.
                            if (JsonUtil.getJsonBoolean(json,"Success")){
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    pdfUrl = jsonObject.optString("Data");
                                    progressDialog = new ProgressDialog(DaoqiangxianActivity.this);
                                    //设置进度条风格，风格为长进度条
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    // The dialog cannot be cancelled by the user; the worker
                                    // thread dismisses it after posting its result.
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    //截取下载地址末尾14个字符，从中取出文件名
                                    String substring = pdfUrl.substring(pdfUrl.length() - 14);
//                                获取sd卡根目录
                                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                    pdfFile = new File(externalStorageDirectory, getFileName(substring));
//                                启动子线程
                                    new Thread() {
                                        @Override
                                        public void run() {
//                                        判断sd 中有没有
                                            File file = new File(pdfFile.getAbsolutePath());
                                            Message message;
                                            // A file already at that path is opened without
                                            // downloading again.
                                            if (file.exists()) {
//                                            如果存在直接打开,所以在此使用了handler
                                                message = Message.obtain();
                                                message.obj = file;
                                                message.what = 1;
                                            } else {
//                                            去网络上下载
                                                file = downloadFile(pdfUrl, pdfFile.getAbsolutePath(), progressDialog);
                                                message = Message.obtain();
                                                // A null from downloadFile covers both a non-200
                                                // response and an exception; a message with what 2
                                                // carries no file.
                                                if (file == null) {
//                                                下载失败
                                                    message.what = 2;
                                                } else {
                                                    message.obj = file;
                                                    message.what = 1;
                                                }
                                            }
                                            // The result is posted before the dialog is dismissed.
                                            handler.sendMessage(message);
                                            progressDialog.dismiss();
                                        }
                                    }.start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                showToast("请稍后再试...");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks for page 1 with 10 devices per page for userPhone; an empty result hides the list and
     * shows reldaoqiang in its place.
     */
    private void loadDevices() {
        String url = "http://crm-api.example/api/WeChat/GetDeviceNumByTel?appkey=YOUR_CRM_APP_KEY&usertel=" + userPhone + "&pageindex=1&pagesize=10";
        HttpUtil.get(url, new ResponseUtils(this) {
            @Override
            public void success(String json) {
                devices = JsonUtil.getJsonList(json, NumByTe.class, "Data");
                if (devices.size() != 0) {
                    reldaoqiang.setVisibility(View.GONE);
                    adapter = new DeviceListAdapter(DaoqiangxianActivity.this, devices);
                    listview_daoqiang.setAdapter(adapter);
                } else {
                    listview_daoqiang.setVisibility(View.GONE);
                    reldaoqiang.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 接收handler传递过来的消息
     */
    Handler handler = new Handler() {
        // A what of 1 carries the file in obj and opens it as "application/pdf" through a chooser;
        // a what of 2 only shows a toast.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    File file = (File) msg.obj;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    startActivity(Intent.createChooser(intent, "标题"));
                    break;
                case 2:
                    showToast("文件加载失败");
                    break;
            }
        }

        ;
    };

    /**
     * 根据下载路径下载并返回文件
     *
     * @param path           下载路径
     * @param filePath       文件路径
     * @param progressDialog 显示下载进度的对话框
     * @return 下载好的文件，失败时返回null
     */
    public static File downloadFile(String path, String filePath, ProgressDialog progressDialog) {
        File file = null;
        try {
            URL url = new URL(path);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5 * 1000);
            // Any status other than 200 returns null before a file is created.
            if (urlConnection.getResponseCode() == 200) {
                //设置进度条的最大进度
                progressDialog.setMax(urlConnection.getContentLength());
                InputStream inputStream = urlConnection.getInputStream();
                FileOutputStream fileOutputStream = null;
                // The nested finally closes the output stream first and closes the input stream
                // even if closing the output throws.
                try {
                    // The file is assigned before its stream opens, so the catch below can delete
                    // a partial or empty file.
                    file = new File(filePath);
                    fileOutputStream = new FileOutputStream(file);
                    // The body is copied in blocks of up to 1024 bytes, and each byte count read
                    // is passed to the dialog.
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = inputStream.read(b)) != -1) {
                        fileOutputStream.write(b, 0, len);
                        progressDialog.incrementProgressBy(len);
                    }
                    fileOutputStream.flush();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                }
                return file;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure after the file was assigned, the partial file is deleted and null is
            // returned.
            if (file != null) {
                file.delete();
            }
        }
        return null;
    }

    /**
     * Keeps the text after the last slash: "a/b/report.pdf" gives "report.pdf", while with no
     * slash lastIndexOf gives -1, so the whole string is kept.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Fills one row per NumByTe with its device number, car model name and VIN.
     */
    public class DeviceListAdapter extends BaseListAdapter {
        public DeviceListAdapter(Context context, List<?> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows skip inflation, but the three text views are looked up again for every
            // row.
            if (convertView == null) {
                convertView = inflate(R.layout.item_daoqiang);
            }
            NumByTe device = (NumByTe) items.get(position);
            TextView tv_item_daoqiang_shebei = (TextView) findView(convertView, R.id.tv_item_daoqiang_shebei);
            TextView tv_item_daoqiang_xinghao = (TextView) findView(convertView, R.id.tv_item_daoqiang_xinghao);
            TextView tv_item_daoqiang_chejia = (TextView) findView(convertView, R.id.tv_item_daoqiang_chejia);
            tv_item_daoqiang_shebei.setText(device.getDeviceNumber());
            tv_item_daoqiang_xinghao.setText(device.getCarModelName());
            tv_item_daoqiang_chejia.setText(device.getVinNumber());
            return convertView;
        }
    }

}
