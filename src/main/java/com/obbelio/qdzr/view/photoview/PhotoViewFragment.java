/*
 * Shows one zoomable image loaded from the "url" argument with Universal Image Loader, cached in
 * memory and on disk. A circular progress bar follows the download and is hidden once the image is
 * loaded. Tapping the image closes the host activity. The lifecycle and visibility overrides pass
 * each change to VdsAgent after the normal Fragment handling.
 */
package com.obbelio.qdzr.view.photoview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.utils.ImageLoaderUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@Instrumented
public class PhotoViewFragment extends Fragment {
    private String url;
    private PhotoView photoView;
    private CircularProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        Bundle bundle = getArguments();
        // Without arguments url stays null and is passed as is to displayImage.
        if (bundle != null) {
            url = bundle.getString("url");
        }
        photoView = (PhotoView) view.findViewById(R.id.photoIm);
        progressBar = (CircularProgressBar) view.findViewById(R.id.progressBar);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Called on every view creation, before displayImage runs.
        ImageLoaderUtils.initImageLoader(getActivity());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // Tapping the image closes the whole activity, not just this page.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                getActivity().finish();
            }
        });
        imageLoader.displayImage(url, photoView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            // The progress bar hides only when the finished URI equals this fragment's url. A
            // failed or cancelled load leaves the bar showing.
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (s.equals(url)) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String s, View view, int current, int total) {
                // 1.0f forces float division. For 512 of 2048 bytes this gives 0.25, where plain
                // int division would give 0.
                progressBar.setProgressPecentage(1.0f * current / total);
            }
        });
        return view;
    }

    /**
     * Each override calls super first and then reports the same change to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
