package com.gallafen.zuhao.common2;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Start-up timings: a mark per key, read back as the time since it.
 */
public class PerfTimer {

    /** The cold start time the splash measured, in ms; 0 when unknown. */
    public static long appStartTime;

    private static final HashMap<String, Long> marks = new HashMap<>();

    public static synchronized void markStart(String key) {
        marks.put(key, SystemClock.elapsedRealtime());
    }

    /** The ms since markStart(key), which it clears; 0 when the key was not marked. */
    public static synchronized long stopTiming(String key) {
        Long start = marks.remove(key);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }

    /** After the first screen: later screens are not start-ups. */
    public static synchronized void resetStartup() {
        appStartTime = 0;
        marks.clear();
    }
}
