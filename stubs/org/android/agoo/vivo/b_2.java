package org.android.agoo.vivo;

import android.app.Application;

/** Stand-in for the vivo push channel of the Agoo SDK (not served; minified name kept): no vendor channel here. */
public class b_2 {
    public static void a(Application application) {
    }
}
