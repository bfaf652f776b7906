/*
 * Loads an image URL into an ImageView with Glide, showing picID while loading and loadFailure on
 * error, with disk caching under DiskCacheStrategy.ALL.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideUtils {
    public static void glide(Context context, String imgUrl, int picID, int loadFailure, int failure, ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .placeholder(picID)
                .error(loadFailure)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
