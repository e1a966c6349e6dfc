package app.ralvitix.logging;

import android.util.Log;

import app.log.TtgLog;

/**
 * The stat pipeline's logger: TtgLog lines prefixed with the logger's name.
 */
public class AcLogger {

  private final String name;

  private AcLogger(String name) {
    this.name = name;
  }

  public static AcLogger getLogger(String name) {
    return new AcLogger(name);
  }

  /** Whether debug lines of this logger's name are logged. */
  public boolean isEnabled() {
    return Log.isLoggable(name.length() > 23 ? name.substring(0, 23) : name, Log.DEBUG);
  }

  public void info(String message, Object... args) {
    TtgLog.debug(name + " " + message, args);
  }

  public void warn(String message) {
    TtgLog.warn(name + " " + message);
  }

  public void error(Throwable e) {
    TtgLog.error(e);
  }
}
