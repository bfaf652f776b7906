/*
 * Wraps Universal-Image-Loader: the shared loader is set up lazily, and each showImage call builds
 * display options with placeholders and memory and disk caching before handing the url to it.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal-Image-Loader: configured once with its default configuration, on first use.
 */
public class ImageLoaderUtils {

    /**
     * synchronized together with the isInited check, so two threads cannot both call init; the
     * application context is passed so the configuration keeps no reference to the calling
     * activity.
     */
    public static synchronized void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** Shows loadingResId while url loads, failResId when the url is empty or fails. */
    public static void showImage(ImageView imageView, String url, int loadingResId, int failResId) {
        initImageLoader(imageView.getContext());
        // A new options object is built on every call, and the same failResId serves both an empty
        // url and a failed load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageForEmptyUri(failResId)
                .showImageOnFail(failResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
