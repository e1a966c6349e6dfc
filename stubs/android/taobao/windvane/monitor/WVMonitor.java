package android.taobao.windvane.monitor;

/** Stand-in for the WindVane SDK (not served). Its page performance monitor; none here. */
public class WVMonitor {
    public static void init() {
    }
}
