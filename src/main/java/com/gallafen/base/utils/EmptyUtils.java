/*
 * Null-or-empty checks for character sequences and collections.
 */
package com.gallafen.base.utils;

import java.util.Collection;

/**
 * [判空工具类]
 */

public final class EmptyUtils {

    public static boolean isEmpty(CharSequence str) {
        // Only the length is checked, so a string of spaces counts as not empty, unlike
        // StringUtils.isEmpty, which trims first.
        if (str == null || str.toString().length() == 0)
            return true;
        return false;
    }

    public static boolean isNotEmpty(CharSequence str) {
        if (isEmpty(str))
            return false;

        return true;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }
}
