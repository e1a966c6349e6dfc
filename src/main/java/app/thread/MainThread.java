/*
 * Posts, delays and cancels runnables on one lazily created handler bound to the main looper, so
 * they run on the main thread whichever thread posts them.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

  private static Handler mainHandler;

  public static void postDelayed(long delay, Runnable runnable) {
    ensureHandler();
    mainHandler.postDelayed(runnable, delay);
  }

  public static void post(Runnable runnable) {
    ensureHandler();
    mainHandler.post(runnable);
  }

  public static void cancel(Runnable runnable) {
    ensureHandler();
    mainHandler.removeCallbacks(runnable);
  }

  /**
   * Synchronized so that concurrent first calls create only one handler.
   */
  private synchronized static void ensureHandler() {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
  }

}
