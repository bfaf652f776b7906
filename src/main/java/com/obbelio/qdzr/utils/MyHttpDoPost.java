/*
 * Blocking HTTP helpers: openPost sets up a POST connection with a 30 s connect and read timeout,
 * doPost writes a UTF-8 JSON body through it, and readBody collects the response as UTF-8 text.
 * openPost and readBody are package-private and are also used by UploadUtils.
 */
package com.obbelio.qdzr.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步提交 JSON（需在子线程调用）
 */
public class MyHttpDoPost {

    private static final int TIMEOUT = 30000;

    /**
     * POST json 到 url，返回响应内容；出错时返回 null
     */
    public static String doPost(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = openPost(url, "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // json must not be null: getBytes would throw NullPointerException, which is not an
            // IOException and is not caught here.
            out.write(json.getBytes("UTF-8"));
            out.close();
            // getInputStream throws IOException for error statuses such as 404 or 500, so those
            // also give null.
            return readBody(conn.getInputStream());
        } catch (IOException e) {
            LogUtil.e("POST 失败：" + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                // disconnect runs in finally, releasing the connection on success and on error
                // alike.
                conn.disconnect();
            }
        }
    }

    /** A POST connection to url for a body of contentType (UploadUtils sends through it too). */
    static HttpURLConnection openPost(String url, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    static String readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; all bytes are gathered before decoding, so a
            // multi-byte UTF-8 character split across two reads still decodes whole.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
