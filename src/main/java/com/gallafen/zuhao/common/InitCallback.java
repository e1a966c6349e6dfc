/*
 * Callback pair reporting whether an asynchronous initialization, such as
 * SecurityGuardHelper.init, finished or failed.
 */
package com.gallafen.zuhao.common;

public interface InitCallback {

    void onSuccess();

    void onError();
}
