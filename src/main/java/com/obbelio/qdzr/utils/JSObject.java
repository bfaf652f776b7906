/*
 * Bridges page JavaScript to the app: each @JavascriptInterface method can be called from a
 * WebView that registers this object. callJson reparses a JSON array string and shows it as a
 * short toast. callMessage opens ConfirmPaymentActivity with the given oid.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obbelio.qdzr.activity.ConfirmPaymentActivity;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONArray;
import org.json.JSONException;

public class JSObject {
    private Context context;

    public JSObject(Context context) {
        this.context = context;
    }

    /**
     * 空实现，供页面 JavaScript 调用
     */
    @JavascriptInterface
    public void callNull(){
    }

    @JavascriptInterface
    public void callJson(String data) throws JSONException {
        // Input that is not a JSON array throws JSONException out of the bridge call. Valid input
        // is reprinted without indentation.
        JSONArray json = new JSONArray(data);
        Toast toast = Toast.makeText(this.context, json.toString(), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
            return;
        }
        VdsAgent.showToast(toast);
    }

    @JavascriptInterface
    public void callMessage(String oid){
        Intent intent = new Intent(this.context, ConfirmPaymentActivity.class);
        intent.putExtra("oid", oid);//传到下一个界面的数据
        // The refresh flag travels as the string "refresh", not as a boolean extra.
        intent.putExtra("refresh", "refresh");//传到下一个界面的数据
        Context context = this.context;
        if (!(context instanceof Context)) {
            context.startActivity(intent);
            return;
        }
        VdsAgent.startActivity(context, intent);
    }
}
