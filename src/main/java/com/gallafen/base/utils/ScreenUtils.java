/*
 * Gives pixel sizes of the screen and of the system bars, plus dp conversions. The bar heights are
 * read by name from the platform's own dimension resources.
 */
package com.gallafen.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.lifecycle.AppEnvironment2;
import app.util2.DisplayUtils;

public final class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getDisplayWidth(context);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Unlike getScreenWidth, this reads the context's display metrics directly.
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context.getResources(), "status_bar_height");
    }

    /** A navigation bar is there when the framework says so and gives it a height. */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looks the flag up in the "android" package. An id of 0 means the resource is missing,
        // and the answer is then false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id) && getNavigationBarHeight(context) > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context.getResources(), "navigation_bar_height");
    }

    /** A framework dimension in pixels, 0 where the system has none. */
    public static int getSystemDimen(Resources res, String name) {
        // getIdentifier returns 0 for an unknown name, which maps to 0 px instead of a lookup that
        // would throw.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        // Uses the application from AppEnvironment2, for callers with no Context at hand.
        return DisplayUtils.dpToPx(AppEnvironment2.getInstance().getApplication(), dp);
    }
}
