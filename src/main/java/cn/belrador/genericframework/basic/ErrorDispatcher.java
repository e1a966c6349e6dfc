/*
 * Keeps error listeners in order of addition and passes each reported exception to every non-null
 * one; also offers a static low-memory check.
 */
package cn.belrador.genericframework.basic;

import base.app.core.util.MemoryUtils;

import java.util.ArrayList;

public class ErrorDispatcher {

    private ArrayList<ErrorListener> listeners = new ArrayList<>();

    public ErrorDispatcher() {
    }

    public void addListener(ErrorListener listener) {
        listeners.add(listener);
    }

    public void notifyError(Exception ex) {
        if (!listeners.isEmpty()) {
            for (ErrorListener listener : listeners) {
                if (listener != null) {
                    listener.onError(ex);
                }
            }
        }
    }

    public static boolean isLowMemory() {
        // True only when available memory is strictly below 200 * 1024 = 204800, in whatever unit
        // MemoryUtils returns.
        return MemoryUtils.getAvailableMemory() < 200 * 1024;
    }

}
