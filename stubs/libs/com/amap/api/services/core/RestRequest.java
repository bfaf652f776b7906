// Stand-in helper (no SDK counterpart) for the AMap search SDK stand-ins: AMap's servers cannot be
// reached here, so the searches ask http://restapi.amap.com with AMap-REST-like paths (Java's proxy
// settings send that host to the project's backend replacement). The request runs on its own
// thread; the answer is parsed with org.json and the listener is called on the main thread with
// AMapException.CODE_AMAP_SUCCESS (1000) when the JSON has "status":"1", else with its "infocode"
// or an AMapException client code.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class RestRequest {
    public static final String HOST = "http://restapi.amap.com";

    public interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    public interface Callback<T> {
        void done(T result, int code);
    }

    private RestRequest() {
    }

    /** GETs HOST + path with the non-null params and hands the parsed result to callback. */
    public static <T> void getAsync(final String path, final Map<String, String> params,
                                    final Parser<T> parser, final Callback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                int code;
                try {
                    JSONObject json = new JSONObject(get(path, params));
                    if ("1".equals(json.optString("status"))) {
                        result = parser.parse(json);
                        code = AMapException.CODE_AMAP_SUCCESS;
                    } else {
                        code = json.optInt("infocode", AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
                    }
                } catch (JSONException e) {
                    code = AMapException.CODE_AMAP_CLIENT_ERROR_PROTOCOL;
                } catch (IOException e) {
                    code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
                }
                post(callback, result, code);
            }
        }).start();
    }

    /** Calls callback on the main thread. */
    public static <T> void post(final Callback<T> callback, final T result, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, code);
            }
        });
    }

    private static String get(String path, Map<String, String> params) throws IOException {
        StringBuilder url = new StringBuilder(HOST).append(path);
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                url.append(separator).append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** A text field; AMap REST answers give an empty field as [] , which reads as "". */
    public static String text(JSONObject json, String key) {
        Object value = json.opt(key);
        return value instanceof String || value instanceof Number ? value.toString() : "";
    }

    /** A "lng,lat" field, or null when it is missing or malformed. */
    public static LatLonPoint point(JSONObject json, String key) {
        String[] parts = text(json, key).split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LatLonPoint(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
