package android.taobao.windvane.debug;

/** Stand-in for the WindVane SDK (not served). Its debug tools; none here. */
public class WVDebug {
    public static void init() {
    }
}
