package app.apm.config;

/** Whether the performance monitor runs. */
public class ApmConfig {
  public static boolean enabled;
}
