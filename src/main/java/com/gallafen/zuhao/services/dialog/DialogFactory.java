/*
 * Creates a Dialog for a given Context that shows a message string.
 */
package com.gallafen.zuhao.services.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框工厂
 *
 */
public interface DialogFactory {
    Dialog createDialog(Context context, String message);
}
