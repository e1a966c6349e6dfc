package org.android.agoo.huawei;

import android.app.Application;

/** Stand-in for the Huawei push channel of the Agoo SDK (not served; minified name kept): no vendor channel here. */
public class a_2 {
    public static void a(Application application) {
    }
}
