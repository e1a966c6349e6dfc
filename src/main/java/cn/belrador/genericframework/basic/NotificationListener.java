/*
 * Called by NotificationCenter for each notification posted under a name this listener registered
 * for.
 */
package cn.belrador.genericframework.basic;

/**
 * 通知接收者
 */
public interface NotificationListener {

    void onNotification(cn.belrador.genericframework.basic.Notification notification);
}
