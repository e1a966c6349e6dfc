/*
 * Static entry points that turn the message into a string and route it through one shared
 * TtgLogger.
 */
package app.log;

public class TtgLog {

  private static final TtgLogger logger = new TtgLogger();

  public static void debug(Object message, Object... args) {
    logger.debug(toLogString(message), args);
  }

  public static void error(Object obj, Object... args) {
    // A Throwable is logged with its stack trace and any args are ignored. Other objects go
    // through toString, and null is printed as "null".
    if (obj instanceof Throwable) {
      logger.errorThrowable(((Throwable) obj));
    } else {
      logger.error(toLogString(obj), args);
    }
  }

  public static void warn(Object obj, Object... args) {
    if (obj instanceof Throwable) {
      logger.warnThrowable(((Throwable) obj));
    } else {
      logger.warn(toLogString(obj), args);
    }
  }

  private static String toLogString(Object message) {
    return message == null ? "null" : message.toString();
  }
}
