/*
 * Builds the app's storage paths: a root made of the storage root plus baseDir, with download,
 * image and compress folders under it. getBrowserPicDir adds browser_pic under the image folder
 * without a trailing slash.
 */
package com.gallafen.base.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * [存储路径]
 */

public final class StoragePaths {

    /**
     * Public and mutable, so changing it moves every path built afterwards.
     */
    public static String baseDir = "jymzh/";


    public static String getRootDir(Context appContext) {
        return StorageUtils.getStorageRoot(appContext) + baseDir;
    }

    /**
     * 下载目录
     *
     * @param appContext appContext
     * @return 下载目录， 可能为null
     */
    public static String getDownloadDir(Context appContext) {
        if (TextUtils.isEmpty(getRootDir(appContext))) {
            return null;
        }
        // Gives the root followed by "download/", for example <storage root>jymzh/download/.
        return getRootDir(appContext) + "download/";
    }

    /**
     * 图片目录
     *
     * @param appContext appContext
     * @return 图片目录, 可能为null
     */
    public static String getImageDir(Context appContext) {
        String rootDir = getRootDir(appContext);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }
        return rootDir + "image/";
    }

    public static String getBrowserPicDir(Context appContext) {
        return getImageDir(appContext) + "browser_pic";
    }

    /**
     * 压缩文件目录
     *
     * @param appContext appContext
     * @return 文件压缩目录，可能为null
     */
    public static String getCompressDir(Context appContext) {
        if (TextUtils.isEmpty(getRootDir(appContext))) {
            return null;
        }
        return getRootDir(appContext) + "compress/";
    }
}
