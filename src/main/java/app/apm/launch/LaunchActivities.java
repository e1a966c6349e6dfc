package app.apm.launch;

import java.util.LinkedHashSet;
import java.util.Set;

/** The activities a launch passes through; the monitor times a launch up to the first other one. */
public class LaunchActivities {
  private static final Set<String> names = new LinkedHashSet<>();

  public static synchronized void add(String activityClassName) {
    names.add(activityClassName);
  }
}
