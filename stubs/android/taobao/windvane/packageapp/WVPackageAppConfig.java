package android.taobao.windvane.packageapp;

/** Stand-in for the WindVane SDK (not served): its offline package settings. */
public class WVPackageAppConfig {
}
