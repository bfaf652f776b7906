/*
 * Wraps RecyclerView so that refresh and load-more each report to one listener, with two flags
 * that block a second start while one is running. The caller must call refreshComplete or
 * loadMoreComplete when its work ends, or later requests are ignored. Besides explicit calls,
 * settling a scroll with the last item visible starts loadMore. The progress-style and arrow
 * setters draw nothing.
 */
package com.obbelio.qdzr.com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A RecyclerView with pull-to-refresh and load-more: refresh() / loadMore() (or scrolling to the end) start the listener. */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** The progress indicator styles are not drawn by this stand-in. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    /** Starts a pull-down refresh. */
    public void refresh() {
        // Ignored while a refresh is running or no listener is set. The flag stays set until
        // refreshComplete clears it.
        if (refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        loadingListener.onRefresh();
    }

    /** Starts loading the next page. */
    public void loadMore() {
        // A load-more is also refused during a refresh, so this class never starts the two at
        // once.
        if (loadingMore || refreshing || loadingListener == null) {
            return;
        }
        loadingMore = true;
        loadingListener.onLoadMore();
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only once scrolling settles and only for LinearLayoutManager layouts, so other
        // layout managers never reach loadMore from here.
        if (state == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager && getAdapter() != null) {
            int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            // Example: with 20 items, a last visible position of 19 equals 20 - 1, so loadMore
            // runs. The position is -1 when nothing is visible, so an empty list never triggers
            // it.
            if (last >= 0 && last == getAdapter().getItemCount() - 1) {
                loadMore();
            }
        }
    }
}
