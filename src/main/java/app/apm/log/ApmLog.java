package app.apm.log;

/** Whether the performance monitor logs. */
public class ApmLog {
  private static boolean enabled;

  public static void setEnabled(boolean enabled) {
    ApmLog.enabled = enabled;
  }
}
