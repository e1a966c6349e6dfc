/*
 * Shows short or long toasts from any thread, using the application from AppEnvironment2 when no
 * context is given.
 */
package app.util2;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import app.lifecycle.AppEnvironment2;
import app.thread.MainThread;

public class ToastUtils {

  public static void showToast(String message) {
    showToast(AppEnvironment2.getInstance().getApplication(), message);
  }

  public static void showToast(Context context, String message) {
    showToastInternal(context, message, false);
  }

  public static void showToast(Context context, String message, boolean isLong) {
    showToastInternal(context, message, isLong);
  }

  private static void showToastInternal(final Context context, final Object message, final boolean isLong) {
    // Off the main thread, the call re-posts itself to the main looper and returns. The re-entry
    // then passes this check and shows the toast.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      MainThread.post(new Runnable() {
        @Override public void run() {
          showToastInternal(context, message, isLong);
        }
      });
    } else {
      // Any exception while building or showing the toast is swallowed, so the user just sees
      // nothing.
      try {
        Context context1;
        if (context == null) {
          context1 = AppEnvironment2.getInstance().getApplication();
        } else {
          context1 = context;
        }
        // An Integer is shown as a string resource id; anything else is shown through toString.
        if (message instanceof Integer) {
          Toast.makeText(context1, ((Integer) message).intValue(), isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(context1, message == null ? null : message.toString(), isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
      }
    }
  }
}
