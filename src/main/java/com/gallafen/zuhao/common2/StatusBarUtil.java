/*
 * Reads the system dimension status_bar_height through ScreenUtils; the Context overload only
 * passes its Resources on to the Resources overload.
 */
package com.gallafen.zuhao.common2;

import android.content.Context;
import android.content.res.Resources;

import com.gallafen.base.utils.ScreenUtils;

public class StatusBarUtil {

    public static int getStatusBarHeight(Resources resources) {
        return ScreenUtils.getSystemDimen(resources, "status_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }
}
