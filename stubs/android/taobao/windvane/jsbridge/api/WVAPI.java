package android.taobao.windvane.jsbridge.api;

/** Stand-in for the WindVane SDK (not served). Its built-in JS APIs; the stand-in bridge has only the app's registered plugins. */
public class WVAPI {
    public static void setup() {
    }
}
