package com.obbelio.qdzr.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideUtils {
    public static void glide(Context context, String imgUrl, int picID, int loadFailure, int failure, ImageView imageView) {
        e_2.b(context)
                .a(imgUrl)
                .a(picID)
                .b(loadFailure)
                .a(DiskCacheStrategy.ALL)
                .a(imageView);
    }
}
