/*
 * Converts density-independent pixels to whole pixels, e.g. 4 dp at density 1.5 gives 6 px.
 */
package com.obbelio.qdzr.view.photoview;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtil {

    /** dp to px, rounded. */
    public static int toPixels(float dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
