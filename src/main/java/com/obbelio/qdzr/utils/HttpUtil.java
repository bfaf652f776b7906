/*
 * Sends string requests through the shared Volley queue from VolleyUtils, with one method each for
 * GET, form POST and POST with custom headers. The same ResponseUtils object is passed as both the
 * success listener and the error listener. Its onStart is called before the request is queued, so
 * it runs even if the request later fails.
 */
package com.obbelio.qdzr.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obbelio.qdzr.application.AppContext;

import java.util.Map;

public class HttpUtil {

    /**
     * Get请求
     * @param url  链接
     * @param responseLinstener 监听器
     */
    public static void get(String url, final ResponseUtils responseLinstener){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,responseLinstener,responseLinstener);
        // Sets a 50 000 ms initial timeout and zero retries. With no retries the backoff
        // multiplier of 1.0 never takes effect, so a silent server fails the request once, after
        // 50 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0F));//设置超时
        responseLinstener.onStart();
        VolleyUtils.getVolleyUtils(AppContext.getInstance()).addToRequestQueue(stringRequest);
    }

    /**
     * Post请求
     * @param params 参数
     * @param responseLinstener 监听器
     */
    public static void post(String url, final Map<String, String> params, final ResponseUtils responseLinstener){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,responseLinstener,responseLinstener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when building the request body and form-encodes the returned
                // map.
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0F));//设置超时时间为50秒
        responseLinstener.onStart();
        VolleyUtils.getVolleyUtils(AppContext.getInstance()).addToRequestQueue(stringRequest);
    }


    /**
     * Post请求（附带请求头）
     * @param params 参数
     * @param responseLinstener 监听器
     */
    public static void postHeader(String url, final Map<String, String> params, final Map<String, String> headers, final ResponseUtils responseLinstener){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url, responseLinstener,responseLinstener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // These replace the map from Volley's base getHeaders(), so only the caller's
                // headers are added by this request.
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0F));//设置超时时间为50秒
        responseLinstener.onStart();
        VolleyUtils.getVolleyUtils(AppContext.getInstance()).addToRequestQueue(stringRequest);
    }
}
