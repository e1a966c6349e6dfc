package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ut.mini.crashhandler.IUTCrashCaughtListner;

/**
 * Stand-in for the Motu crash reporter SDK (not served). There is no crash collection service
 * behind it: enabling it logs uncaught exceptions, tagged with the app identity, before handing
 * them on to the handler that was there.
 */
public class MotuCrashReporter {

    private static final MotuCrashReporter instance = new MotuCrashReporter();

    public static MotuCrashReporter getInstance() {
        return instance;
    }

    public void enable(Context context, String appId, String appKey, String appVersion, String channel,
                       String userId, ReporterConfigure config) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String identity = appId + "/" + appVersion + "/" + channel + "/" + userId;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("MotuCrashReporter", "crash in " + identity, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public void registerLifeCallbacks(Application application) {
    }

    public void setCrashCaughtListener(IUTCrashCaughtListner listener) {
    }
}
