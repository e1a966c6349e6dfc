/*
 * Declares processView, whose every call ends by throwing NullPointerException.
 */
package com.gallafen.zuhao.widget;

import android.view.View;

public class ViewHandler {

    public void processView(View v) {
        throw null;
    }

}
