package thirdparty.security.sign;

import android.content.Context;
import android.util.SparseArray;

import thirdparty.security.bridge.SignBridge;

/**
 * The app keys requests are signed with, by index (0 online, 2 test, as the gateway's
 * setAppKeyIndex), and the bridge that signs them.
 */
public class SignManager {

    private static final SparseArray<String> appKeys = new SparseArray<>();
    private static Context context;
    private static SignBridge bridge;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized void registerAppKey(int index, String appKey) {
        appKeys.put(index, appKey);
    }

    public static void setBridge(SignBridge signBridge) {
        bridge = signBridge;
    }
}
