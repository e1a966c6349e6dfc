/*
 * Flips the soft keyboard between shown and hidden through the InputMethodManager, and does
 * nothing if that service is unavailable.
 */
package com.gallafen.base.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * [软键盘工具类]
 */

public final class KeyboardUtils {

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null)
            return;

        imm.toggleSoftInput(0, 0);
    }
}
