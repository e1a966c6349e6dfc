/*
 * Reports either a success value pair or an error code with message.
 */
package com.gallafen.zuhao.businessbase.ui.template.core;

public interface DataCallback<V, M> {
    void onSuccess(V v, M m);

    void onFailure(String errorCode, String errorMessage);
}
