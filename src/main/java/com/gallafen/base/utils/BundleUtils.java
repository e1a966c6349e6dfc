/*
 * Reads typed values out of a Bundle that may be null, loosely converting what is stored: numbers
 * and booleans may arrive as strings, and strings may come from other types. Every getter falls
 * back to a default (null, 0, false or the caller's value) instead of throwing for a missing key
 * or a wrong type. The short getters just pass those defaults to the OrDefault variants.
 */
package com.gallafen.base.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.TtgLog;

/**
 * [Bundle工具类]
 */

public class BundleUtils {

    public static String getStringOrDefault(Bundle bundle, String key, String defaultValue) {
        String result = defaultValue;
        if (bundle != null) {
            // A value of any type is accepted, and a non-String is turned into text with toString,
            // so an Integer 5 yields "5".
            Object value = bundle.get(key);
            if (value != null) {
                if (value instanceof String) {
                    result = (String) value;
                } else {
                    result = value.toString();
                }
            }
        }
        return result;
    }

    public static int getInt(Bundle bundle, String key) {
        return getIntOrDefault(bundle, key, 0);
    }

    public static long getLong(Bundle bundle, String key) {
        return getLongOrDefault(bundle, key, 0);
    }

    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        T result = null;
        if (bundle != null) {
            try {
                // Any Throwable from reading the entry is logged, and null is returned.
                result = bundle.getParcelable(key);
            } catch (Throwable ex) {
                TtgLog.warn(ex);
            }
        }

        return result;
    }

    public static String getString(Bundle bundle, String key) {
        return getStringOrDefault(bundle, key, null);
    }

    public static String[] getStringArray(Bundle bundle, String key) {
        String[] result = null;
        if (bundle != null) {
            try {
                result = bundle.getStringArray(key);
            } catch (Throwable ex) {
                TtgLog.warn(ex);
            }
        }

        return result;
    }

    public static int getIntOrDefault(Bundle bundle, String key, int defaultValue) {
        int result = defaultValue;
        if (bundle != null) {
            Object value = bundle.get(key);
            // A Number of any kind is narrowed with intValue, so a Double 3.9 gives 3 and a Long
            // keeps only its low 32 bits.
            if (value instanceof Number) {
                result = ((Number) value).intValue();
            } else if (value instanceof String) {
                // An empty string keeps the default, and so does text that Integer.parseInt
                // rejects: "42" gives 42, while "4.2" or "abc" leave defaultValue.
                if (!TextUtils.isEmpty((String) value)) {
                    try {
                        result = Integer.parseInt((String) value);
                    } catch (Exception ex) {
                    }
                }
            }
        }

        return result;
    }

    public static long getLongOrDefault(Bundle bundle, String key, long defaultValue) {
        long result = defaultValue;
        if (bundle != null) {
            Object value = bundle.get(key);
            if (value instanceof Number) {
                // Same rules as the int reader, using longValue and Long.parseLong.
                result = ((Number) value).longValue();
            } else if (value instanceof String) {
                if (!TextUtils.isEmpty((String) value)) {
                    try {
                        result = Long.parseLong((String) value);
                    } catch (Exception ex) {
                    }
                }
            }
        }

        return result;
    }

    public static boolean getBoolean(Bundle bundle, String key) {
        return getBooleanOrDefault(bundle, key, false);
    }

    public static boolean getBooleanOrDefault(Bundle bundle, String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (bundle != null) {
            Object value = bundle.get(key);
            if (value instanceof Boolean) {
                result = (Boolean) value;
            } else if (value instanceof String) {
                // Text is matched case-insensitively against "true" and "false", so "TRUE" gives
                // true while "yes" or "1" keep the default; a Number is not converted.
                if ("true".equals(((String) value).toLowerCase())) {
                    result = true;
                } else if ("false".equals(((String) value).toLowerCase())) {
                    result = false;
                }
            }
        }

        return result;
    }
}
