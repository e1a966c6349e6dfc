/*
 * Pairs a name, which NotificationCenter uses to pick listeners, with a Bundle of extras; create
 * is a static shortcut for the constructor.
 */
package cn.belrador.genericframework.basic;

import android.os.Bundle;

/**
 * 通知
 */
public class Notification {

    /**
     * 通知名称
     */
    public String name;
    /**
     * 业务参数
     */
    public Bundle extras;

    public Notification(String name, Bundle extras) {
        this.name = name;
        this.extras = extras;
    }

    public static Notification create(String name, Bundle extras) {
        return new Notification(name, extras);
    }

}
