/*
 * Bitmap and image-stream helpers: one opens an http image stream, one scales a bitmap to an exact
 * size, and one masks a bitmap with rounded corners.
 */
package com.obbelio.qdzr.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    /** Opens the image at imagePath (an http url) for reading; call it off the main thread. */
    public static InputStream getImageViewInputStream(String imagePath) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(imagePath).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        // getResponseCode sends the request and blocks until the headers arrive, bounded by the 5
        // s connect and 10 s read timeouts; any status other than 200 becomes an IOException.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + imagePath);
        }
        // On success the connection stays open, and the caller owns the returned stream and must
        // close it.
        return connection.getInputStream();
    }

    /** Scales bitmap to width x height; null stays null. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Separate x and y factors do not keep the aspect ratio: a 200 x 100 bitmap zoomed to 100
        // x 100 gets factors 0.5 and 1.0.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The final true turns on bilinear filtering for smoother scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Copy of bitmap with corners rounded by roundPx (half the side gives a circle); null stays null. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first, as an opaque mask.
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // SRC_IN keeps the source pixels only where the mask was drawn, so the corners outside the
        // rounded rectangle stay transparent in the ARGB_8888 output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
