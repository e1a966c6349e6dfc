package android.taobao.windvane.extra.jsbridge;

/** Stand-in for the WindVane SDK (not served). Its Taobao JS APIs; none here. */
public class TBJsApiManager {
    public static void initJsApi() {
    }
}
