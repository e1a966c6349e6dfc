/*
 * Fulfils the DialogFactory contract by delegating to DialogHelper.createLoadingDialog, which
 * returns an unshown, non-cancelable loading dialog with the message.
 */
package com.gallafen.zuhao.widget;

import android.app.Dialog;
import android.content.Context;

import com.gallafen.zuhao.services.dialog.DialogFactory;

public class DefaultDialogFactory implements DialogFactory {
    @Override
    public Dialog createDialog(Context context, String message) {
        return DialogHelper.createLoadingDialog(context, message);
    }
}
