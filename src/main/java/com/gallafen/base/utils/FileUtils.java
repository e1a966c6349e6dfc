/*
 * File-system helpers for creating directories and files, deleting files and whole trees, reading
 * and writing single keys of a properties file, and working out the local path for a downloaded
 * APK. The APK path uses the static fileName, which fetchRemoteFileName fills on a background
 * thread from the URL the connection ended at. getApkFilePath prefers that name and otherwise
 * derives one from the URL itself.
 */
package com.gallafen.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * 文件工具类
 */

public class FileUtils {
    private static String fileName;

    public static File ensureDirectory(String path) {
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            return dir;
        }
        // The result of mkdirs is not checked, so the returned File may still not exist.
        dir.mkdirs();
        return dir;
    }


    /**
     * 重建文件
     *
     * @param file 文件路径
     * @return 文件， 不可能为null
     */
    public static File recreateFile(String file) throws IOException {
        File destFile = new File(file);
        ensureDirectory(destFile.getParent());
        if (destFile.exists() && destFile.isFile()) {
            // An existing file is first renamed to its path with the current milliseconds
            // appended, then deleted under that name, which frees the original path before it is
            // created again.
            File newFile = new File(destFile.getAbsolutePath() + System.currentTimeMillis());
            destFile.renameTo(newFile);
            newFile.delete();
        }
        // Reached when the path still exists, for example as a directory; delete removes only an
        // empty one, and createNewFile then returns false without throwing.
        if (destFile.exists()) {
            destFile.delete();
        }
        destFile.createNewFile();
        return destFile;
    }

    public static void deleteFile(String file) {
        File destFile = new File(file);
        if (destFile.exists() && destFile.isFile()) {
            destFile.delete();
        }
    }

    public static void deleteFile(File file) {
        deleteFile(file.getAbsolutePath());
    }

    /** Creates the file where it is missing; false when that fails. */
    public static boolean createFile(String file) {
        try {
            File destFile = new File(file);
            return destFile.exists() || destFile.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteRecursively(File file) {
        // listFiles gives null for a plain file or an unreadable directory, so the recursion stops
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A path that is already gone counts as success, so deleting a missing file returns true.
        return file.delete() || !file.exists();
    }

    /** Reads one key of a java.util.Properties file; null when the file or the key is missing. */
    public static String readProperty(File file, String key) {
        java.util.Properties props = new java.util.Properties();
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            return null;
        }
        return props.getProperty(key);
    }

    /** Sets one key of a java.util.Properties file, keeping its other keys. */
    public static void writeProperty(File file, String key, String value) {
        java.util.Properties props = new java.util.Properties();
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            // A missing or unreadable file is ignored here, so writing starts from an empty set of
            // keys.
            props.load(in);
        } catch (IOException ignored) {
        }
        props.setProperty(key, value);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // store rewrites the whole file with every loaded key plus the new one; a write
            // failure is only logged.
            props.store(out, null);
        } catch (IOException e) {
            Log.e("FileUtils", "writeProperty " + file, e);
        }
    }

    public static void fetchRemoteFileName(final String url) {
        ThreadUtils.execute(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() throws Throwable {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String file = connection.getURL().getFile();
                        //获取链接中的文件名
                        String fileName = file.lastIndexOf('?') >= 0 ? file.substring(0, file.lastIndexOf('?')) : file;
                        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

                        return fileName;
                    }
                    return null;
                } finally {
                    connection.disconnect();
                }
            }

            @Override
            public void onSuccess(String s) {
                fileName = s;
                Log.e("FileUtil", "onSuccess filename: " + s);
            }

            @Override
            public void onFail(Throwable e) {
                // 失败不用处理
            }
        });
    }

    public static boolean isFile(String file) {
        File target = new File(file);
        return (target.isFile() && target.exists());
    }

    public static String getApkFilePath(Context applicationContext, String apkUrl) {
        // A name fetched earlier wins if it contains ".apk".
        if (StringUtils.isNotEmpty(FileUtils.fileName) && FileUtils.fileName.contains(".apk")) {
            return StoragePaths.getDownloadDir(applicationContext) + FileUtils.fileName;
        }
        if (TextUtils.isEmpty(apkUrl)) {
            return "";
        }
        // The URL is cut just after its last ".apk", and the name is whatever follows the last
        // '/', so a URL ending in "/dl/app.apk?x=1" gives "app.apk".
        int urlEndIndex = apkUrl.contains(".apk") ? apkUrl.lastIndexOf(".apk") + 4 : apkUrl.length();
        String subUrl = apkUrl.substring(0, urlEndIndex);
        String fileName = subUrl.substring(subUrl.lastIndexOf("/") + 1);

        if (!fileName.contains(".apk")) {
            // Without ".apk", the current year, the day of the year and ".apk" are appended, so a
            // last segment "get?id=5" becomes "get?id=5" followed by those numbers and ".apk".
            fileName = fileName + Calendar.getInstance().get(Calendar.YEAR) + Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + ".apk";
        }
        return StoragePaths.getDownloadDir(applicationContext) + fileName;
    }
}
