/*
 * Holds one Volley RequestQueue for the whole process, built from the application context on the
 * first getVolleyUtils call, so every request added through addToRequestQueue goes onto that same
 * queue.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列
 */
public class VolleyUtils {

    private static VolleyUtils volleyUtils;
    private final RequestQueue requestQueue;

    private VolleyUtils(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyUtils getVolleyUtils(Context context) {
        // Synchronized so two threads calling first at once cannot build two queues; the context
        // passed on later calls is ignored.
        if (volleyUtils == null) {
            volleyUtils = new VolleyUtils(context);
        }
        return volleyUtils;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }
}
