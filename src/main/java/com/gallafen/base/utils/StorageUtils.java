package com.gallafen.base.utils;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

    /**
     * The app's external files folder, or its internal one where no external storage is mounted;
     * the path ends with "/".
     */
    public static String getStorageRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
