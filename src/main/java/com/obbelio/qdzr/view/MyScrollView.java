/*
 * Forwards every scroll position change to one listener after ScrollView has handled it, and
 * passes the view itself so one listener can tell apart several scroll views.
 */
package com.obbelio.qdzr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to a listener.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Null means no reports; passing null to the setter stops them.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrolled(this, x, y, oldx, oldy);
        }
    }
}
