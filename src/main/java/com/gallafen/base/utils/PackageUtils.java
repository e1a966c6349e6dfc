/*
 * Checks whether a package is installed by asking the PackageManager for its info; a
 * NameNotFoundException is logged and yields false.
 */
package com.gallafen.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.log.TtgLog;

/**
 * [应用包概要信息]
 * 判断应用包是否已安装
 */

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            TtgLog.error("PackageInfo", e.getMessage());
        }

        return info == null ? false : true;
    }
}
