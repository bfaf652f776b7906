/*
 * Base RelativeLayout for custom views. Subclasses fill the protected size and background fields
 * in init(), then call setAttributes to apply minimum sizes and a background taken from the XML
 * attributes or a default color.
 */
package com.obbelio.qdzr.view.photoview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class CustomView extends RelativeLayout {

    protected int defaultBackgroundColor;
    /**
     * -1 means no background resource, and setAttributes then skips setBackgroundResource.
     */
    protected int backgroundResId = -1;
    protected int extraValue;
    protected int width;
    protected int height;
    private Context context;
    public boolean clickable = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init() runs inside this super constructor, before any subclass field initializers have
        // run.
        init();
    }

    protected abstract void init();

    /**
     * width and height go through DimensionUtil.toPixels, so they must be set before this call.
     * The resource background is skipped in the layout editor.
     */
    protected void setAttributes(AttributeSet attrs) {
        // Minimum dimensions
        setMinimumHeight(DimensionUtil.toPixels(height, getResources()));
        setMinimumWidth(DimensionUtil.toPixels(width, getResources()));
        // Background
        if (backgroundResId != -1) {
            if (!isInEditMode()) {
                setBackgroundResource(backgroundResId);
            }
        }
        setBackgroundAttributes(attrs);
    }

    /**
     * A resource reference in android:background is resolved as a color. Otherwise a literal int
     * is read, and -1, or any value in the layout editor, falls back to defaultBackgroundColor.
     * Since -1 is also 0xFFFFFFFF, a literal opaque white is treated the same way.
     */
    protected void setBackgroundAttributes(AttributeSet attrs) {
        int backgroundColor;
        final int resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "background", -1);
        if (resId != -1) {
            backgroundColor = ContextCompat.getColor(context, resId);
        } else {
            backgroundColor = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "background", -1);
            if (backgroundColor == -1 || isInEditMode()) {
                backgroundColor = defaultBackgroundColor;
            }
        }
        setBackgroundColor(backgroundColor);
    }
}
