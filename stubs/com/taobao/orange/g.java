package com.taobao.orange;

import android.content.Context;

/**
 * Stand-in for the Orange remote config SDK (not served; minified names kept). No config server
 * is behind it: every value asked for is the app's own default, and no config ever changes, so
 * listeners are kept but never called.
 */
public class g {

    private static final g instance = new g();

    public static g a() {
        return instance;
    }

    public void a(Context context, OConfig config) {
    }

    public void a(d_2 candidate) {
    }

    public void a(String[] namespaces, e listener, boolean append) {
    }

    public String a(String namespace, String key, String defaultValue) {
        return defaultValue;
    }
}
