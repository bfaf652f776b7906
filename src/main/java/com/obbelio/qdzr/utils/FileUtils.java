/*
 * Saves a drawable resource into the device gallery through MediaStore and reports the outcome
 * with a toast.
 */
package com.obbelio.qdzr.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.OutputStream;

public class FileUtils {

    /**
     * 保存图片到相册：把资源图片 resId 以 JPEG 写入系统图库。
     */
    public static void bcImage(Context context, int resId) {
        boolean saved = false;
        // decodeResource gives null for a resource that is not a decodable bitmap, which goes
        // straight to the failure toast.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            ContentValues values = new ContentValues();
            // The display name uses the current time in milliseconds, IMG followed by that number
            // and .jpg, so successive saves get different names.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try {
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    OutputStream out = context.getContentResolver().openOutputStream(uri);
                    if (out != null) {
                        // saved turns true only when compress reports success.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The toast shows on every path, so a failure at any step (decode, insert, open or
        // compress) shows the failure text.
        Toast.makeText(context, saved ? "图片已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
