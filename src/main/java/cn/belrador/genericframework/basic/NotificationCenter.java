/*
 * Delivers named notifications to the listeners registered under that name and holds each listener
 * only through a WeakReference. postNotification delivers at once on the main thread and queues
 * through the handler otherwise, so initHandler must run before any post from another thread.
 * Registration and removal lock on this object. Dispatch copies the listener list under the same
 * lock, then calls the listeners without holding it. A listener that throws is logged and the rest
 * still run; one that takes over two seconds is reported to StatisticsManager.
 */
package cn.belrador.genericframework.basic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class NotificationCenter {

    /**
     * Created by initHandler; null until then.
     */
    public Handler handler;

    /**
     * One list per name. A listener whose referent has been collected stays as a cleared reference
     * and is skipped.
     */
    private Map<String, ArrayList<WeakReference<NotificationListener>>> listeners = new ConcurrentHashMap<>();

    public NotificationCenter() {
    }

    /**
     * Removes only the first entry that matches by identity, so a listener added twice needs two
     * calls. Breaking right after the removal keeps the loop from reading past the shortened list.
     */
    public synchronized void removeListener(String name, NotificationListener listener) {
        ArrayList<WeakReference<NotificationListener>> listenerList = listeners.get(name);
        if (listenerList != null) {
            int size = listenerList.size();
            for (int i = 0; i < size; i++) {
                WeakReference<NotificationListener> ref = listenerList.get(i);
                if (ref == null) {
                    continue;
                }
                NotificationListener listenerRef = ref.get();
                if (listenerRef != null && listenerRef == listener) {
                    listenerList.remove(ref);
                    break;
                }
            }
        }
    }

    public void initHandler() {
        // new Handler(Callback) binds to the calling thread's Looper, so the thread that calls
        // initHandler decides where queued notifications are delivered.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // What 2 is the only message kind postNotification sends; any other message is
                // left unhandled.
                if (msg.what == 2) {
                    dispatchNotification((Notification) msg.obj);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A null name or listener is ignored. Duplicates are not checked, so a listener registered
     * twice receives each notification twice.
     */
    public synchronized void addListener(String name, NotificationListener listener) {
        if (name == null || listener == null) {
            return;
        }
        ArrayList<WeakReference<NotificationListener>> listenerList = listeners.get(name);
        if (listenerList == null) {
            listenerList = new ArrayList<>();
            listeners.put(name, listenerList);
        }
        // Only a weak reference is kept, so the caller must hold the listener elsewhere for it to
        // keep receiving.
        listenerList.add(new WeakReference<>(listener));
    }

    private void dispatchNotification(Notification notification) {
        ArrayList<WeakReference<NotificationListener>> listenerList = listeners.get(notification.name);
        if (listenerList == null) {
            return;
        }
        // Dispatch runs over a copy, so listeners added or removed during dispatch do not
        // change which listeners this notification reaches.
        synchronized (this) {
            listenerList = new ArrayList<>(listenerList);
        }
        int size = listenerList.size();
        try {
            for (int i = 0; i < size; i++) {
                // 有可能被删除或者销毁
                WeakReference<NotificationListener> ref = listenerList.get(i);
                if (ref == null) {
                    continue;
                }
                NotificationListener listenerRef = ref.get();
                if (listenerRef != null) {
                    long startTime = SystemClock.elapsedRealtime();
                    try {
                        listenerRef.onNotification(notification);
                    } catch (Exception e) {
                        Log.e("NotificationCenter", e.toString());
                    }

                    // Example: a listener that takes 2500 ms gives interval 2500, which is above
                    // 2000, so it is logged and reported with key_jank_interval "2500"; exactly
                    // 2000 ms is not reported.
                    long interval = SystemClock.elapsedRealtime() - startTime;
                    if (interval > 2 * 1000) {
                        // 遇到长耗时任务，需要报告
                        HashMap<String, String> param = new HashMap<>();
                        param.put("key_jank_type", "key_ntf_jank");
                        param.put("key_ntf_id", notification.name);
                        param.put("key_ntf_class", listenerRef.getClass().getSimpleName());
                        param.put("key_jank_interval", String.valueOf(interval));
                        Log.e("NotificationCenter", "Notification处理超过2秒 " + param.toString());
                        ServiceLocator.getInstance().getService(StatisticsManager.class).reportEvent("ctPerf", param);
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("NotificationCenter", exception.toString());
        }
    }

    public void postNotification(Notification notification) {
        if (isMainThread()) {
            dispatchNotification(notification);
        } else {
            // obtainMessage(2, notification) sets what to 2 and obj to the notification, the pair
            // that handleMessage expects.
            handler.sendMessage(handler.obtainMessage(2, notification));
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
