/*
 * Finds the package of the device's default home screen and checks a package name against it; it
 * also reads the device model.
 */
package com.gallafen.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

/**
 * [桌面工具类]
 */

public class LauncherUtils {

    public static String getLauncherPackageName(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // Resolving the HOME intent with no flags returns the activity the system would start for
        // home.
        ResolveInfo info = context.getPackageManager().resolveActivity(homeIntent, 0);

        String launcherPackageName = "";
        if (info != null && info.activityInfo != null) {
            // A result in the "android" package is not treated as a launcher, so "" is returned,
            // the same as when nothing resolves.
            if ("android".equals(info.activityInfo.packageName)) {
                launcherPackageName = "";
            } else {
                launcherPackageName = info.activityInfo.packageName;
            }
        }
        return launcherPackageName;
    }

    /**
     * 判断包名是否为桌面
     *
     * @param context     context
     * @param packageName packageName
     * @return true/false
     */
    public static boolean isLauncherPackage(Context context, String packageName) {
        // Exact equality is required, so a null or differently cased packageName never matches.
        Context appContext = context.getApplicationContext();
        String launcherPackageName = getLauncherPackageName(appContext);
        // Only an exact match with a resolved launcher package counts.
        return launcherPackageName != null && !launcherPackageName.isEmpty()
                && launcherPackageName.equals(packageName);
    }

    public static String getDeviceModel(){
        String model = "";
        try{
            // Any Throwable while reading the model leaves "".
            model = Build.MODEL;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return model;
    }
}
