/*
 * Callback interface whose single method receives a boolean state value.
 */
package com.gallafen.zuhao.third.windvane;

public interface StateListener {

    void onStateChanged(boolean state);
}
