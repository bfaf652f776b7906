/*
 * Downloads a PDF whose URL arrives in the "urlPdf" intent extra and shows it in a PDFView.
 * initView shows a progress dialog and then starts a background thread that calls downloadPdf,
 * which saves the file under workorder/pdf on external storage. The thread sends the outcome to
 * messageHandler, which either loads the file or shows a toast. The thread then dismisses the
 * dialog.
 */
package com.obbelio.qdzr.activity;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.LogUtil;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfSelcectActivity extends BaseActivity {

    PDFView pdfView;
    private ProgressDialog progressDialog;

    /**
     * Returns the saved file only after an HTTP 200 response has been fully copied. Any other
     * status or any exception returns null, which the caller turns into message 2.
     */
    public static File downloadPdf(String pdfUrl) {
        try {
            URL url = new URL(pdfUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(500000);
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();

                // The parent directory has to exist before the pdf subdirectory can be created
                try {
                    File photodir = new File(Environment.getExternalStorageDirectory() + File.separator + "workorder");
                    if (!photodir.exists()) {
                        photodir.mkdir();
                    }
                } catch (Exception e) {

                }
                // mkdir creates only one level, so the workorder directory above must exist before
                // this pdf directory can be made.
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorder/pdf";
                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // 绝对地址
                String absolutePath = filePath + "/" + pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);
                //本地保存地址
                try {
                    FileOutputStream fos = new FileOutputStream(absolutePath);
                    try {
                        int i = 0;
                        byte[] b = new byte[1024];//每次读取的数据大小
                        // Each pass writes only the i bytes actually read into the 1024-byte
                        // buffer.
                        while ((i = is.read(b)) != -1) {
                            fos.write(b, 0, i);
                        }
                        fos.flush();
                    } finally {
                        // The nested finally blocks close the output stream and then the input
                        // stream even when the copy throws.
                        fos.close();
                    }
                } finally {
                    is.close();
                }
                return new File(absolutePath); //返回绝对地址
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null; //下载失败
    }

    /**
     * Bound to the thread that constructs the activity, so only that thread touches the PDFView.
     * Message what 1 carries the downloaded File in obj, and what 2 signals failure.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    File file = (File) msg.obj;
                    pdfView.fromFile(file).load();
                    break;
                case 2:
                    showToast("文件加载失败");
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        setContentLayout(R.layout.activity_pdfselect);
        titleText.setText("PDF");
        pdfView = findViewById(R.id.pdfView);
        String pdfUrl = getIntent().getStringExtra("urlPdf");
        // When the extra is absent, no dialog, download or load happens.
        if (pdfUrl != null) {
            LogUtil.i("urlPdf----->" + pdfUrl);
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The network download runs off the UI thread, and its result returns only through
            // messageHandler.
            new Thread() {
                @Override
                public void run() {
                    File file = downloadPdf(pdfUrl);
                    Message msg = Message.obtain();
                    if (file != null) {
                        msg.what = 1;
                        msg.obj = file;
                    } else {
                        msg.what = 2;
                    }
                    messageHandler.sendMessage(msg);
                    progressDialog.dismiss();
                }
            }.start();
        }
    }


}
