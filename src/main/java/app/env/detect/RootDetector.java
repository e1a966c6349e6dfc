/*
 * Checks EnvDetector's su paths first, then asks the package manager for each listed root manager
 * package, and returns true at the first hit.
 */
package app.env.detect;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device is rooted: an su binary, or a root manager app installed.
 */
public class RootDetector {

  private static final String[] ROOT_APPS = {
      "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
      "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.kingroot.kinguser"
  };

  private static final RootDetector instance = new RootDetector();

  public static RootDetector getInstance() {
    return instance;
  }

  public boolean isRooted(Context context, Object extra) {
    if (EnvDetector.hasSu()) {
      return true;
    }
    PackageManager pm = context.getPackageManager();
    for (String pkg : ROOT_APPS) {
      try {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so
        // reaching the return means the package is installed.
        pm.getPackageInfo(pkg, 0);
        return true;
      } catch (PackageManager.NameNotFoundException ignored) {
      }
    }
    return false;
  }
}
