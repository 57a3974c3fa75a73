/*
 * Converts a whole dp value to whole pixels using the display density from the given context's
 * resources.
 */
package com.lorrevan.www.ble;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtil {

    /**
     * dp to pixels for the context's screen density, rounded to the nearest pixel.
     */
    public static int toPixels(Context context, int dp) {
        // At density 1.5, 5 dp gives 7.5, which Math.round turns into 8 and 8 dp gives exactly 12.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
