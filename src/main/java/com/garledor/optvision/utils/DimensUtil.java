package com.garledor.optvision.utils;

import android.util.TypedValue;

import org.xutils.x;

public class DimensUtil {
    /**
     * Converts dp to pixels with the application's current display metrics.
     */
    public static float getPxByDp(float dpValue) {
        float value = dpValue;
        value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, x.app().getResources().getDisplayMetrics());
        return value;
    }
}
