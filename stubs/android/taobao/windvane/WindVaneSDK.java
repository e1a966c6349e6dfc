package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

/**
 * Stand-in for the WindVane SDK (not served): its start. The stand-in web views work without
 * it; it keeps the environment and the app's parameters.
 */
public class WindVaneSDK {

    private static boolean log;
    private static EnvEnum envMode = EnvEnum.ONLINE;
    private static WVAppParams params;

    public static void openLog(boolean open) {
        log = open;
    }

    public static void setEnvMode(EnvEnum env) {
        envMode = env;
    }

    public static void init(Context context, WVAppParams appParams) {
        params = appParams;
    }
}
