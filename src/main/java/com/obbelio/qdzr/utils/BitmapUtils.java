package com.obbelio.qdzr.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

    /** Loads the image at url into imageView (through Universal-Image-Loader). */
    public static void displayImage(Context context, ImageView imageView, String url) {
        ImageLoaderUtils.initImageLoader(context);
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
