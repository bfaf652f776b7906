/*
 * Checks the server for a newer app version and offers a download. checkUpdate appends the package
 * name to the latest-version address. It then compares the returned VersionCode with the installed
 * versionCode and, if the server's is greater, shows a dialog. That dialog's confirm button opens
 * the returned Url with ACTION_VIEW.
 */
package com.obbelio.qdzr.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obbelio.qdzr.api.Interface;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ResponseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查新版本：服务器版本号大于当前版本号时提示下载
 */
public class AppUpdater {

    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * 应答：{"Success":true,"Data":{"VersionCode":2,"VersionName":"1.1","Url":"http://…/app.apk","Description":"…"}}
     */
    public void checkUpdate() {
        HttpUtil.get(Interface.APIGETLASTVERSION + context.getPackageName(), new ResponseUtils() {
            @Override
            public void success(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.optJSONObject("Data");
                // A response that is not successful, or that lacks a Data object, ends here with
                // no dialog.
                if (!json.optBoolean("Success") || data == null) {
                    return;
                }
                // optInt gives 0 when VersionCode is missing. Example: server 0 against installed
                // 3 shows nothing, while server 4 against installed 3 shows the dialog.
                if (data.optInt("VersionCode") > getVersionCode()) {
                    showUpdateDialog(data.optString("VersionName"), data.optString("Description"), data.optString("Url"));
                }
            }
        });
    }

    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the installed version counts as 0, so any positive
            // server code brings up the prompt.
            return 0;
        }
    }

    private void showUpdateDialog(String versionName, String description, final String url) {
        // Skips the dialog when the Activity is already finishing, so no dialog is attached to a
        // closing window. A context that is not an Activity goes straight on to the builder.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + versionName)
                .setMessage(description)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the Url to whatever app the system picks to view that URI, usually
                        // a browser that then downloads it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
