/*
 * Looks up a PDF for the car id in the starting intent, downloads it to external storage unless a
 * file of that name already exists, and hands it to an external PDF viewer. On a successful server
 * reply, initData reads the download URL, shows a progress dialog and starts a worker thread. That
 * thread either reuses the stored file or calls downloadFile, which feeds byte counts into the
 * dialog. It then posts the result to handler, which opens the viewer or shows a failure toast on
 * the activity's thread.
 */
package com.obbelio.qdzr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFActivity extends BaseActivity {
    private String pdfUrl;
    private ProgressDialog progressDialog;
    private File pdfFile;
    /**
     * Created while the activity is constructed, so handleMessage runs on that thread; what 1
     * carries the File to open in obj, and what 2 means the download failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //打开文件
                    File file = (File) msg.obj;
                    Intent intent = new Intent(
                            "android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, "application/pdf");
                    // The activity finishes only after handing the file to the chooser; on failure
                    // it stays open showing the toast.
                    startActivity(Intent.createChooser(intent, "标题"));
                    finish();
                    break;
                case 2:
                    showToast("文件加载失败");
                    break;
            }

        }
    };

    @Override
    protected void initData() {

        setContentLayout(R.layout.activity_pdf);

        titleText.setText("盗抢险");

        // Without an "Id" extra no request is made and the screen keeps only its layout and title.
        String carid = getIntent().getStringExtra("Id");
        if (carid != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("carid", carid);
            HttpUtil.post("http://api.example/api/BaseSafe/ExportSafeForPDF?appkey=APP_KEY_PLACEHOLDER", map, new ResponseUtils(this) {
                @Override
                public void success(String data) {
                    // "Data" is read as the PDF URL only when the reply's Success flag is true.
                    if (JsonUtil.getJsonBoolean(data, "Success")) {
                        try {
                            JSONObject json = new JSONObject(data);
                            pdfUrl = json.optString("Data");
                            progressDialog = new ProgressDialog(PDFActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            // Needs a URL of at least 14 characters; e.g. ".../ab/report123.pdf"
                            // gives "/report123.pdf", which getFileName turns into
                            // "report123.pdf".
                            String name = pdfUrl.substring(pdfUrl.length() - 14);//截取最后14个字符
                            //在外部存储目录下对应的文件
                            pdfFile = new File(Environment.getExternalStorageDirectory(), getFileName(name));
                            new Thread() {
                                @Override
                                public void run() {

                                    File file = new File(pdfFile.getAbsolutePath());
                                    Message msg;
                                    // An existing file at this path counts as a finished download,
                                    // since downloadFile creates it only by renaming a completed
                                    // .tmp file.
                                    if (file.exists()) {
                                        msg = Message.obtain();
                                        msg.obj = file;//发送对象
                                        msg.what = 1;
                                    } else {
                                        file = downloadFile(pdfUrl, pdfFile.getAbsolutePath(), progressDialog);
                                        //可以保存文件在本地
                                        msg = Message.obtain();

                                        if (file == null) {
                                            //显示下载失败
                                            msg.what = 2;
                                        } else {
                                            //下载成功
                                            msg.obj = file;
                                            msg.what = 1;
                                        }
                                    }
                                    //发送一个消息 1:下载文件成功
                                    handler.sendMessage(msg);

                                    //关闭进度对话框
                                    progressDialog.dismiss();
                                }
                            }.start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("请稍后再试...");
                    }
                }
            });
        }

    }

    //获取PDF的文件名
    public static String getFileName(String pdfUrl) {
        //3.1拿到最后一个/的角标
        int indexOf = pdfUrl.lastIndexOf("/");//查询角标
        //3.substring-->截取子串
        return pdfUrl.substring(indexOf + 1);
    }

    /*
     * 执行文件下载的操作
     * uri：下载文件的网络路径
     * path : 下载到的本地位置
     * progressDilog 下载过程中的进度条
     *
     * */
    public static File downloadFile(String uri, String path, ProgressDialog progressDilog) {

        // Returns the saved File only for an HTTP 200 reply that was fully written and renamed;
        // other statuses, exceptions or a failed rename give null, reported as message 2.
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            //首先建立连接
            URL url = new URL(uri);
            connection = (HttpURLConnection) url.openConnection();
            // Only connecting is bounded to 5000 ms; getResponseCode sends the request.
            connection.setConnectTimeout(5000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                //设置进度条的最大值
                progressDilog.setMax(connection.getContentLength());
                //下载，获取输入流
                in = connection.getInputStream();
                //创建file
                File file = new File(path);
                // Writing to a .tmp file keeps a partial download from appearing under the final
                // name, where initData's exists() check would open it.
                File tmpFile = new File(path + ".tmp");
                //输出流
                out = new FileOutputStream(tmpFile);
                //输入数据
                byte[] bytes = new byte[1024];
                int len = -1;
                int total = 0;
                while ((len = in.read(bytes)) != -1) {
                    //拼接
                    out.write(bytes, 0, len);
                    total += len;
                    // Progress is the running byte count against the Content-Length maximum, e.g.
                    // 3072 after three full 1024-byte reads.
                    progressDilog.setProgress(total);
                }
                //关闭流
                out.flush();
                out.close();
                in.close();
                if (!tmpFile.renameTo(file)) {
                    return null;
                }
                //下载完成！
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are already closed on success; these calls matter when a step throws
            // partway.
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Swallows close errors so cleanup in finally cannot replace the null result with an
     * exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }


}
