package com.gallafen.library.uikit.widget;

import android.app.Dialog;
import android.content.Context;

/** A dialog in the given theme. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
