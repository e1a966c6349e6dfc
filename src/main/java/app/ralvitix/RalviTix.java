package app.ralvitix;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Drives the stat pipeline: every 30 s it persists the buffered events, then has the storage
 * upload a batch of each priority (1, then 2).
 */
public final class RalviTix {

  private static final long INTERVAL_MS = 30 * 1000;

  private static Handler handler;
  private static volatile LogStorage storage;

  private static final Runnable tick = new Runnable() {
    @Override
    public void run() {
      LogStorage current = storage;
      if (current != null) {
        current.flush();
        current.setMaxCount(1);
        current.setMaxCount(2);
      }
      handler.postDelayed(this, INTERVAL_MS);
    }
  };

  public static synchronized void init(Context context) {
    if (handler != null) {
      return;
    }
    HandlerThread thread = new HandlerThread("ralvitix");
    thread.start();
    handler = new Handler(thread.getLooper());
    handler.postDelayed(tick, INTERVAL_MS);
  }

  public static void setLogStorage(LogStorage logStorage) {
    storage = logStorage;
  }
}
