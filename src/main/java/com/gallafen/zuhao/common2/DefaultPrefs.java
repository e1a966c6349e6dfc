/*
 * Static key-value access to one shared-preferences file, "jym_zh_nsp", fetched through SpCache
 * with the application instance on every call. Writers commit synchronously and return whether
 * that commit succeeded. Readers fall back to a default. Every method swallows exceptions, so a
 * failure appears only as false or a fallback value and never as a thrown error.
 */
package com.gallafen.zuhao.common2;

import android.content.SharedPreferences;

import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.util.cache.SpCache;

public class DefaultPrefs {
    public static SharedPreferences getPrefs(){
        return SpCache.getPreferences(BaseApplication.instance, "jym_zh_nsp");
    }

    /**
     * commit() writes synchronously and returns whether the write reached storage. An exception
     * anywhere, including inside getPrefs, yields false.
     */
    public static boolean putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean putLong(String key, long value) {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putLong(key, value);
            return editor.commit();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean putInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putInt(key, value);
            return editor.commit();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null value fails when it is unboxed to boolean, and the catch turns that into false.
     */
    public static Boolean putBoolean(String key, Boolean value) {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean(key, value);
            return editor.commit();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * There is no caller default here: a missing key or any exception gives 0.
     */
    public static long getLong2(String key) {
        long value = 0;
        try {
            value = getPrefs().getLong(key, 0);
        } catch (Exception e) {
        }
        return value;
    }

    public static String getString2(String key, String dft) {
        try {
            return getPrefs().getString(key, dft);
        } catch (Exception e) {
            return dft;
        }
    }

    public static int getInt2(String key, int dft) {
        try {
            return getPrefs().getInt(key, dft);
        } catch (Exception e) {
            return 0;
        }
    }

    public static Boolean getBoolean2(String key, Boolean dft) {
        try {
            return getPrefs().getBoolean(key, dft);
        } catch (Exception e) {
            return dft;
        }
    }
}
