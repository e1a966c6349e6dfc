/*
 * Two-branch result callback: onSuccess carries the value, and onFailure carries a string code and
 * a message.
 */
package com.gallafen.zuhao.core.callback;

/**
 * 结果回调接口
 *
 */

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(String code, String msg);
}
