package org.android.agoo.xiaomi;

import android.app.Application;

/** Stand-in for the Xiaomi push channel of the Agoo SDK (not served; minified name kept): no vendor channel here. */
public class a_2 {
    public static void a(Application application, String appId, String appKey) {
    }
}
