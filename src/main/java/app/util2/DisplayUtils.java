package app.util2;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import app.lifecycle.AppEnvironment2;

/**
 * helper class to get the default display
 */
public final class DisplayUtils {

  /**
   * -1 means not yet read; the first context's density is then cached for the process.
   */
  private static float density = -1;

  public static Display getDefaultDisplay(Context context) {
    final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager == null) {
      return null;
    }
    return windowManager.getDefaultDisplay();
  }

  public static float getDensity(final Context context) {
    if (density == -1) {
      density = context.getResources().getDisplayMetrics().density;
    }
    return density;
  }


  /**
   * Gets the current display width
   *
   * @param context The context to use
   * @return The width, in pixels
   */
  @SuppressWarnings("deprecation")
  public static int getDisplayWidth(Context context) {
    // Any failure, or no window service, gives a width of 0.
    try {
      final Display display = getDefaultDisplay(context);
      if (display != null) {
        return display.getWidth();
      }
    } catch (Throwable ignore) {
    }
    return 0;
  }

  public static int getScreenWidth() {
    return getDisplayWidth(AppEnvironment2.getInstance().getApplication());
  }

  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10dp at
    // density 2.75 is 27.5 + 0.5, giving 28.
    return (int) (dp * getDensity(context) + 0.5f);
  }

  /** The display's size in pixels; 0 x 0 where there is no window service. */
  public static Point getScreenSize(Context context) {
    Point size = new Point();
    Display display = getDefaultDisplay(context);
    if (display != null) {
      display.getRealSize(size);
    }
    return size;
  }
}
