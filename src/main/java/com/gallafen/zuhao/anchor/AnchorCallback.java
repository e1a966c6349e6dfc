/*
 * Two-outcome callback passed with an Anchor to AnchorHandler.applyWithCallback.
 */
package com.gallafen.zuhao.anchor;

public interface AnchorCallback {
    void success();

    void onFailure();
}
