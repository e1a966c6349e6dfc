/*
 * Receives a status and a message when an interceptor chain cannot proceed.
 */
package com.gallafen.zuhao.businessbase.nav;

public interface NavigationFailureCallback {

    void onFailure(String status, String msg);
}
