/*
 * Converts dp to whole pixels, rounding to nearest for non-negative dp, using a display density
 * read from the first Context passed and then cached statically.
 */
package no.belbezo.uicore.tablayout;

import android.content.Context;

public final class DpUtil {

    private static float cachedDensity = -1;

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        if(cachedDensity == -1){
            cachedDensity = context.getResources().getDisplayMetrics().density;
        }
        return cachedDensity;
    }
}
