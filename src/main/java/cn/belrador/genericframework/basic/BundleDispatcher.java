/*
 * Declares two string-keyed calls: requestBundle returns a Bundle for an id, and dispatch sends an
 * action with arguments and a result listener.
 */
package cn.belrador.genericframework.basic;

import android.os.Bundle;

/**
 * 运行时事件分发
 * dispatch(String ,Bundle, IResultListener)
 * requestBundle(String,Bundle)
 */
public interface BundleDispatcher {

    Bundle requestBundle(String id, Bundle args);

    void dispatch(String action, Bundle args,
                      final IResultListener resultListener);

}
