/*
 * Marker interface that adds no members to the framework's NotificationListener.
 */
package com.gallafen.zuhao.businessbase.gundamadapter;

import cn.belrador.genericframework.basic.NotificationListener;

public interface GundamAdapter extends NotificationListener {
}
