/*
 * Writes to Android logcat. The message is formatted with optional String.format args and prefixed
 * with the calling class, method and line, and every write is first gated by isLoggable.
 */
package app.log;

import android.util.Log;

import androidx.annotation.Nullable;

public class TtgLogger {

  private static String tag = "TTGLog";
  private static final int DEBUG = 1 << 1;
  private static final int WARN = 1 << 3;
  private static final int ERROR = 1 << 4;

  @Nullable
  private String formatMessage(@Nullable String format, Object... args) {
    if (format == null) {
      return "";
    }
    // Without args the text is left untouched, so a "%" in a message prints as is. If formatting
    // throws, a warning is logged and the raw format is returned.
    if (args != null && args.length > 0) {
      try {
        format = String.format(format, args);
      } catch (Exception e) {
        Log.w(tag, e);
      }
    }
    return format;
  }

  public void debug(String format, Object... args) {
    if (this.isLoggable(DEBUG)) {
      format = formatMessage(format, args);
      Log.d(tag, String.format("%s %s", callerTag(), format));
    }
  }

  public void warnThrowable(@Nullable Throwable e) {
    if (this.isLoggable(WARN)) {
      Log.w(tag, String.format("%s Throwable:\n%s", callerTag(), Log.getStackTraceString(e)));
    }
  }

  public void warn(String format, Object... args) {
    if (this.isLoggable(WARN)) {
      format = formatMessage(format, args);
      Log.w(tag, String.format("%s %s", callerTag(), format));
    }
  }

  public void error(String format, Object... args) {
    if (this.isLoggable(ERROR)) {
      format = formatMessage(format, args);
      Log.e(tag, String.format("%s %s", callerTag(), format));
    }
  }

  public void errorThrowable(@Nullable Throwable e) {
    if (this.isLoggable(ERROR)) {
      Log.e(tag, String.format("%s Throwable:\n%s", callerTag(), Log.getStackTraceString(e)));
    }
  }

  private String callerTag() {
    // The fixed frame index 4 assumes a set call depth below the logging entry point; adding or
    // removing a wrapper layer changes which frame is reported.
    StackTraceElement element = Thread.currentThread().getStackTrace()[4];
    String cls = element.getClassName();
    int index = cls.lastIndexOf('.');
    // Drops the package, e.g. "app.lifecycle.ModuleStatusManager" becomes "ModuleStatusManager".
    // With no dot the index is -1 and the full name stays.
    cls = cls.substring(index + 1);
    return cls + "." + element.getMethodName() + "#" + element.getLineNumber();
  }

  // Only levels of 255 and above are logged.
  private boolean isLoggable(int level) {
    // DEBUG (2), WARN (8) and ERROR (16) are all below 255, so each check returns false and no Log
    // call runs.
    return level >= 255;
  }

}
