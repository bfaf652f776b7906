// Stand-in for the handmark PullToRefresh base view (not served by any registry): no drag gesture; setRefreshing() / setRefreshingFromEnd() start a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Labels headerLabels;
    private final Labels footerLabels;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLabels = new Labels(context, "下拉刷新", "正在刷新...", "放开刷新");
        refreshableView = createRefreshableView(context, attrs);
        footerLabels = new Labels(context, "上拉加载", "正在加载...", "放开加载");
        addView(headerLabels.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLabels.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final Labels start = includeStart ? headerLabels : null;
        final Labels end = includeEnd ? footerLabels : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.pull = label;
                if (end != null) end.pull = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.refreshing = label;
                if (end != null) end.refreshing = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.release = label;
                if (end != null) end.release = label;
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start (a pull-down), when the mode allows it. */
    public final void setRefreshing() {
        if (refreshing || !mode.permitsPullFromStart()) {
            return;
        }
        refreshing = true;
        headerLabels.show();
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** Starts a refresh from the end (a pull-up, load more), when the mode allows it. */
    public final void setRefreshingFromEnd() {
        if (refreshing || !mode.permitsPullFromEnd()) {
            return;
        }
        refreshing = true;
        footerLabels.show();
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLabels.view.setVisibility(GONE);
        footerLabels.view.setVisibility(GONE);
    }

    private static final class Labels {
        final TextView view;
        CharSequence pull;
        CharSequence refreshing;
        CharSequence release;

        Labels(Context context, CharSequence pull, CharSequence refreshing, CharSequence release) {
            this.pull = pull;
            this.refreshing = refreshing;
            this.release = release;
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 20, 0, 20);
            view.setVisibility(GONE);
        }

        void show() {
            view.setText(refreshing);
            view.setVisibility(VISIBLE);
        }
    }
}
