/*
 * Passes fragment lifecycle events from one shared instance to registered listeners. Each public
 * onFragment* call logs the event, then hands the fragment to every listener in the weak-keyed
 * map, in that map's iteration order. Listeners are held only as weak keys. A listener with no
 * other strong reference can be garbage-collected and then silently stops receiving events.
 */
package app.lifecycle;

import app.log.TtgLog;
import cn.belrador.genericframework.ui.BaseFragment;

import java.util.WeakHashMap;

public class FragmentStatusManager {

  public interface FragmentStatusListener {
    void onCreate(BaseFragment fragment);

    void onDestroy(BaseFragment fragment);

    void onForeground(BaseFragment fragment);

    void onBackground(BaseFragment fragment);
  }

  private static FragmentStatusManager instance;

  private FragmentStatusManager() {
  }

  public static FragmentStatusManager getInstance() {
    if (instance == null) {
      synchronized (FragmentStatusManager.class) {
        if (instance == null) {
          instance = new FragmentStatusManager();
        }
      }
    }
    return instance;
  }

  /**
   * Used as a weak set: every value is null, and registering the same listener twice keeps one
   * entry.
   */
  private final WeakHashMap<FragmentStatusListener, Void> observers = new WeakHashMap<>();

  public void register(FragmentStatusListener listener) {
    observers.put(listener, null);
  }

  public void onFragmentCreate(BaseFragment fragment) {
    notifyCreate(fragment);
  }

  public void onFragmentDestroy(BaseFragment fragment) {
    notifyDestroy(fragment);
  }

  public void onFragmentForeground(BaseFragment fragment) {
    notifyForeground(fragment);
  }

  public void onFragmentBackground(BaseFragment fragment) {
    notifyBackground(fragment);
  }

  private void notifyCreate(BaseFragment fragment) {
    TtgLog.debug("FragmentStatusManager onCreate " + fragment);
    // Iterates the live key set, so registering a new listener from inside a callback changes the
    // map mid-iteration and can fail with ConcurrentModificationException.
    for (FragmentStatusListener observer : observers.keySet()) {
      observer.onCreate(fragment);
    }
  }

  private void notifyDestroy(BaseFragment fragment) {
    TtgLog.debug("FragmentStatusManager onDestroy " + fragment);
    for (FragmentStatusListener observer : observers.keySet()) {
      observer.onDestroy(fragment);
    }
  }

  private void notifyForeground(BaseFragment fragment) {
    TtgLog.debug("FragmentStatusManager onForeground " + fragment);
    for (FragmentStatusListener observer : observers.keySet()) {
      observer.onForeground(fragment);
    }
  }

  private void notifyBackground(BaseFragment fragment) {
    TtgLog.debug("FragmentStatusManager onBackground " + fragment);
    for (FragmentStatusListener observer : observers.keySet()) {
      observer.onBackground(fragment);
    }
  }
}
