/*
 * Turns an AMap search result code into a short Chinese message and shows it as a toast; three
 * client error codes get fixed texts, and any other code is shown with its number.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
 * 高德搜索的错误提示
 */
public class ToastUtil {

    public static void showerror(Context context, int rCode) {
        String msg;
        switch (rCode) {
            case AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION:
                msg = "网络连接失败，请检查您的网络";
                break;
            case AMapException.CODE_AMAP_CLIENT_ERROR_PROTOCOL:
                msg = "数据解析错误";
                break;
            case AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER:
                msg = "搜索参数无效";
                break;
            default:
                msg = "查询失败，错误码：" + rCode;
                break;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
