/*
 * Reads and writes a second preferences file, "p_jym_zh", opened from the application instance on
 * every call. The open mode is chosen once, when the class loads. Each method catches any
 * exception, prints its stack trace and returns a fallback value. Writers use a synchronous commit
 * and return its result.
 */
package com.gallafen.zuhao.common2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.gallafen.zuhao.BaseApplication;

public class PrefsHelper {

    /**
     * MODE_MULTI_PROCESS is used on API levels above 8 and MODE_PRIVATE otherwise. The value is
     * fixed for the life of the process.
     */
    private static int prefsMode = Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;

    public static String getString3(String key, String dft) {
        try {
            return BaseApplication.instance.getSharedPreferences("p_jym_zh", prefsMode)
                    .getString(key, dft);
        } catch (Exception e) {
            e.printStackTrace();
            return dft;
        }
    }

    public static boolean putString(String key, String value) {
        try {
            SharedPreferences s = BaseApplication.instance.getSharedPreferences("p_jym_zh", prefsMode);
            SharedPreferences.Editor editor = s.edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On an exception this returns 0 instead of dft, so callers see 0 whether the value is stored
     * as 0 or the read failed.
     */
    public static int getInt3(String key, int dft) {
        try {
            return BaseApplication.instance.getSharedPreferences("p_jym_zh", prefsMode)
                    .getInt(key, dft);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean putInt(String key, int value) {
        try {
            SharedPreferences s = BaseApplication.instance.getSharedPreferences("p_jym_zh", prefsMode);
            SharedPreferences.Editor editor = s.edit();
            editor.putInt(key, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null dft fails when it is unboxed for getBoolean, so the catch returns that same null.
     */
    public static Boolean getBoolean3(String key, Boolean dft) {
        try {
            return BaseApplication.instance.getSharedPreferences("p_jym_zh", prefsMode)
                    .getBoolean(key, dft);
        } catch (Exception e) {
            e.printStackTrace();
            return dft;
        }
    }

    /**
     * A null value throws when it is unboxed. The exception is printed and false is returned
     * rather than propagated.
     */
    public static Boolean putBoolean(String key, Boolean value) {
        try {
            SharedPreferences s = BaseApplication.instance.getSharedPreferences("p_jym_zh", prefsMode);
            SharedPreferences.Editor editor = s.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
