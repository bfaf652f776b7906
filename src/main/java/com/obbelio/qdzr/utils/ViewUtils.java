package com.obbelio.qdzr.utils;

import android.view.View;

public class ViewUtils {

    /** Height the view takes when measured without limits (for views not yet attached). */
    public static int getViewMeasuredHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
