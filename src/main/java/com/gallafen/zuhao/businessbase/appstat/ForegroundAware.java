/*
 * Lets a page report whether it is currently in the foreground.
 */
package com.gallafen.zuhao.businessbase.appstat;

/**
 * 用于业务处理AppStat相关的信息.
 */
public interface ForegroundAware {
    boolean isForeground();
}
