package app.env.detect;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.io.File;

/**
 * Checks of the environment the app runs in.
 */
public class EnvDetector {

  static final String[] SU_PATHS = {
      "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
      "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
  };

  /** A build signed with the platform's test keys. */
  public static boolean isTestKeyBuild(Context context, Object extra) {
    String tags = Build.TAGS;
    return tags != null && tags.contains("test-keys");
  }

  /** An su binary in one of the usual places. */
  public static boolean hasSu() {
    for (String path : SU_PATHS) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }

  /** A debugger attached, or the process waiting for one. */
  public static boolean isDebugging() {
    return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
  }
}
