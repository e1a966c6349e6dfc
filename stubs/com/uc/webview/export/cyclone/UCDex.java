package com.uc.webview.export.cyclone;

import android.content.Context;

/**
 * Stand-in for the UC WebView SDK's UCDex (not served): it has no thread hook to open, so the
 * framework's ModuleLoader installs dex files the plain way.
 */
public class UCDex {

    public static boolean openThreadHook(Context context) {
        return false;
    }

    public static void closeThreadHook() {
    }
}
