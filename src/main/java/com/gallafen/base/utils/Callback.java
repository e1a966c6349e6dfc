/*
 * Reports an asynchronous result, or an error code with a message.
 */
package com.gallafen.base.utils;

/**
 * 回调接口
 */

public interface Callback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
