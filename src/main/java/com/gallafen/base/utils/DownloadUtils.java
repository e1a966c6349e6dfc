/*
 * Queues a file download with the system DownloadManager into the public Downloads folder, allowed
 * only over Wi-Fi, with a notification shown when it completes.
 */
package com.gallafen.base.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

/**
 * [通过系统下载器下载文件]
 */

public class DownloadUtils {

    public static void downloadFile(Context context, String url, String contentDisposition, String mimeType) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Together with the Wi-Fi-only network type set below, this makes the request wait
            // until an unmetered Wi-Fi connection is available.
            request.setAllowedOverMetered(false);
            request.setVisibleInDownloadsUi(true);
            request.setAllowedOverRoaming(true);
            // 仅允许通过 WiFi 下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

            //设置下载文件的存储路径
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            // DIRECTORY_DOWNLOADS  这个字段针对不同的版本，存储位置是不确定的
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);

        } catch (Exception e) {
            // Any failure from URL parsing, destination setup or enqueue is only printed, so the
            // caller gets no sign that nothing was queued.
            e.printStackTrace();
        }
    }
}
