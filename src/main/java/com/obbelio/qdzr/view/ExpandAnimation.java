/*
 * Slides a view in or out by changing its bottom margin over 300 ms with an accelerate-decelerate
 * curve. The margin runs between minus the view's height and zero, and the parent is asked to lay
 * out again on each frame.
 */
package com.obbelio.qdzr.view;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.obbelio.qdzr.R;

/**
 * 展开合并动画
 */
public class ExpandAnimation extends Animation {
    
    private View view;
    private boolean expanding;

    public ExpandAnimation(View view, boolean expand, int index) {
        this.view = view;
        this.expanding = expand;
        setDuration(300);   // 动画持续时间
        setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插播器
        
        setFillAfter(true);     // 动画停留在最后一帧
        initHeight(view, index);
    }

    /**
     * Sets the view's height to the bottom_item_height dimension before any frame runs. The cast
     * requires the view to sit in a LinearLayout. The index argument is not read.
     */
    private void initHeight(View view, int index) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        int height = view.getContext().getResources().getDimensionPixelSize(R.dimen.bottom_item_height);
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        int height = view.getHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // With height 100 and interpolatedTime 0.5, expanding sets the margin to -100 + 50 = -50,
        // and collapsing sets it to -50. Expanding ends at 0 and collapsing ends at -100.
        if (expanding) {
            params.bottomMargin = -height + (int)(height * interpolatedTime);
        } else {
            params.bottomMargin = -(int) (height * interpolatedTime);
        }
        view.setLayoutParams(params);
        view.getParent().requestLayout();
    }

}
