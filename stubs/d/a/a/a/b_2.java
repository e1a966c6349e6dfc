package d.a.a.a;

import android.app.Application;

/** Stand-in for the OPPO push channel of the Agoo SDK (not served; minified name kept): no vendor channel here. */
public class b_2 {
    public static void a(Application application, String appKey, String appSecret) {
    }
}
