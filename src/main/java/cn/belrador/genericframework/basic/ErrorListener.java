/*
 * Callback that ErrorDispatcher.notifyError invokes with each reported exception.
 */
package cn.belrador.genericframework.basic;

/**
 * 异常上报
 */
public interface ErrorListener {

    void onError(Exception ex);

}
