package com.gallafen.zuhao.common2;

import android.os.SystemClock;

public class ClickDebouncer {

    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;

    /** True for a click that follows the last accepted one within 500 ms. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
