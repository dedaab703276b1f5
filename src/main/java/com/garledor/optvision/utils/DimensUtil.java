/*
 * Converts a dp value to pixels with the application's display metrics; for example, 10 dp at
 * density 2.0 gives 20 px.
 */
package com.garledor.optvision.utils;

import android.util.TypedValue;

import org.xutils.x;

public class DimensUtil {
    public static float getPxByDp(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, x.app().getResources().getDisplayMetrics());
    }
}
