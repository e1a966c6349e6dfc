package android.taobao.windvane.packageapp;

import android.content.Context;

/** Stand-in for the WindVane SDK (not served): offline packages; none are downloaded. */
public class WVPackageAppManager {
    private static final WVPackageAppManager instance = new WVPackageAppManager();

    public static WVPackageAppManager getInstance() {
        return instance;
    }

    public void init(Context context, boolean preload) {
    }
}
