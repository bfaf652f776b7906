/*
 * Uploads one file as multipart/form-data over a blocking connection opened by
 * MyHttpDoPost.openPost. The body is a single part named file, streamed from disk, and the
 * response text is read with MyHttpDoPost.readBody.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.UUID;

/**
 * 文件上传（multipart/form-data，需在子线程调用）
 */
public class UploadUtils {

    private static final String LINE_END = "\r\n";

    /** 应用 Context，由 AppContext 设置 */
    public static Context context;

    /**
     * 以字段名 "file" 上传文件，返回响应内容；出错时返回 null
     */
    public static String uploadFile(File file, String requestUrl) {
        // A random UUID serves as the boundary, since the boundary must not appear inside the file
        // bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = MyHttpDoPost.openPost(requestUrl, "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            // The part header ends with a blank line, two CRLFs, before the file bytes, as the
            // multipart format requires CRLF line ends.
            String head = "--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END;
            out.write(head.getBytes("UTF-8"));
            // The file is copied in 4 KB chunks so it is never held whole in memory; a missing
            // file throws FileNotFoundException, an IOException, which gives null.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The closing delimiter is a CRLF, then the boundary with two dashes before and after
            // it.
            out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.close();

            // Error statuses make getInputStream throw, so they also give null.
            return MyHttpDoPost.readBody(conn.getInputStream());
        } catch (IOException e) {
            LogUtil.e("上传失败：" + requestUrl + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
