/*
 * Wraps the framework notification API. registerAnnotated and unregisterAnnotated read the
 * TagNames annotation on a listener's class and subscribe or unsubscribe it for each listed name.
 * registerKey subscribes one key, and dispatchEvent sends a notification with the given bundle.
 * Empty keys, empty events and null listeners are ignored, and one lazily created instance is
 * shared.
 */
package com.gallafen.zuhao.businessbase.gundamadapter;

import android.os.Bundle;
import android.text.TextUtils;

import app.log.TtgLog;

import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.NotificationListener;
import cn.belrador.genericframework.basic.TagNames;

public class BizEventRegistry {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BizEventRegistry instance;

    public static BizEventRegistry getInstance() {
        if (null == instance) {
            synchronized (BizEventRegistry.class) {
                if (null == instance) {
                    instance = new BizEventRegistry();
                }
            }
        }
        return instance;
    }

    public void unregisterAnnotated(NotificationListener notificationListener) {
        if (notificationListener == null) {
            return;
        }
        TagNames tagNames = null;
        try {
            // Reflection failures are logged and treated as if there were no annotation.
            tagNames = notificationListener.getClass().getAnnotation(TagNames.class);
        } catch (Throwable t) {
            TtgLog.warn(t);
        }
        if (tagNames != null) {
            String[] names = tagNames.value();
            // An empty name list does nothing.
            if (names == null || names.length <= 0) {
                return;
            }
            for (String name : names) {
                Framework.getInstance().getApi().unregisterNotification(name, notificationListener);
            }
        }

    }

    public void registerAnnotated(NotificationListener notificationListener) {
        if (notificationListener == null) {
            return;
        }
        TagNames tagNames = null;
        try {
            tagNames = notificationListener.getClass().getAnnotation(TagNames.class);
        } catch (Throwable t) {
            TtgLog.warn(t);
        }
        if (tagNames != null) {
            String[] names = tagNames.value();
            if (names == null || names.length <= 0) {
                return;
            }
            for (String name : names) {
                // Goes through registerKey, so empty names in the list are skipped; unregistering
                // passes each name to the framework directly without that check.
                registerKey(name, notificationListener);
            }
        }
    }

    public void registerKey(String key, NotificationListener notificationListener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (notificationListener == null) {
            return;
        }
        Framework.getInstance().getApi().registerNotification(key, notificationListener);

    }

    public void sendEvent(String event) {
        dispatchEvent(event, null);
    }

    public void dispatchEvent(String event, Bundle bundle) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // A null bundle is replaced by a new empty one before sending.
        Framework.getInstance().getApi().sendNotification(Notification.create(event, bundle == null ? new Bundle() : bundle));
    }
}
