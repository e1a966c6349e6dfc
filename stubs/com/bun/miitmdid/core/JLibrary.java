package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK (not served): it has no native library to load.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
