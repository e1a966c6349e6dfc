package android.taobao.windvane.packageapp;

/** Stand-in for the WindVane SDK (not served): offline packages; the stand-in loads all pages online. */
public class WVPackageAppService {
    private static WVPackageAppConfig config;

    public static void registerWvPackageAppConfig(WVPackageAppConfig packageAppConfig) {
        config = packageAppConfig;
    }
}
