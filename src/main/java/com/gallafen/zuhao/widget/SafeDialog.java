/*
 * A Dialog whose dismiss is skipped once its Activity is gone, and which logs any dismiss failure
 * instead of throwing it.
 */
package com.gallafen.zuhao.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.gallafen.zuhao.common2.LogUtil;

public class SafeDialog extends Dialog {

    private Context context;

    public SafeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    @TargetApi(17)
    public void dismiss() {
        try {
            if (context != null && context instanceof Activity) {
                // From API 17 the check is isDestroyed, below that it is isFinishing; a
                // non-Activity context always dismisses.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((Activity) context).isDestroyed()) {
                        super.dismiss();
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        super.dismiss();
                    }
                }
            } else {
                super.dismiss();
            }
        }catch (Exception e) {
            LogUtil.logException(e);
        }

    }
}
