/*
 * Emptiness checks that trim first, so null, "" and "  " all count as empty.
 */
package com.gallafen.base.utils;

/**
 * [字符串工具类]
 */

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }
}
