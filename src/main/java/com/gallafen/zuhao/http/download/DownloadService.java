/*
 * Downloads the file named by an intent's "download_path" extra and mirrors its progress in
 * notification id 0. onHandleIntent sets up notificationManager and builder, posts the first
 * notice, derives a file name from the URL and calls downloadFile. downloadFile gives
 * FileDownloader a progress listener, which feeds updateProgress, and a Subscriber, which feeds
 * finishDownload. finishDownload broadcasts a Download holding the file name and 100 or 0, then
 * reposts the final notice. updateProgress, finishDownload and onTaskRemoved read the two fields,
 * so they rely on onHandleIntent having run first.
 */
package com.gallafen.zuhao.http.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.g;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.utils.ExceptionLogger;

import rx.Subscriber;

public class DownloadService extends IntentService {
    /**
     * Both fields are replaced on every onHandleIntent call, and every intent uses notification id
     * 0, so a newer download's notices overwrite an older one's.
     */
    private NotificationManager notificationManager;
    private g.c_2 builder;

    public DownloadService() {
        // 使用必须重载一个不带参数的构造函数
        super("DownloadService");
    }

    /**
     * Reposting under the same id 0 replaces the shown notice rather than adding one; the text is
     * raw byte counts, so 512 of 2048 bytes gives "512/2048".
     */
    private void updateProgress(Download download) {
        builder.a(100, download.getProgress(), false);
        builder.a(download.getCurrentFileSize() + "/" + download.getTotalFileSize());
        notificationManager.notify(0, builder.a());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent leaves "", and a missing extra gives null; extractFileName returns "" for
        // both, and the URL is still passed to downloadFile.
        String targetUrl = "";
        if (intent != null) {
            targetUrl = intent.getStringExtra("download_path");
        }

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);//通知添加
        builder = new g.c_2(this);
        builder.a(R.mipmap.ic_launcher);
        builder.b("Download");
        builder.a("Downloading File");
        builder.a(true);
        notificationManager.notify(0, builder.a());

        String fileName = extractFileName(targetUrl);
        ExceptionLogger.debug("DownloadService", "targetUrl = " + targetUrl + ", fileName = " + fileName);
        downloadFile(targetUrl, fileName);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(0);
    }

    public void downloadFile(String url, final String fileName) {
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                Download download = new Download();
                download.setTotalFileSize(contentLength);
                download.setCurrentFileSize(bytesRead);
                // Percent is computed in long before narrowing, so 512 of 2048 bytes gives 25. A
                // contentLength of zero or less (unknown) reports 0.
                download.setProgress(contentLength > 0 ? (int) ((bytesRead * 100l) / contentLength) : 0);
                updateProgress(download);
            }
        };
        FileDownloader service = new FileDownloader(progressListener);
        service.download(url, fileName, new Subscriber() {
            @Override
            public void onCompleted() {
                ExceptionLogger.log("onCompleted");
                finishDownload(fileName, 100);
            }

            @Override
            public void onError(Throwable e) {
                ExceptionLogger.log("onError");
                e.printStackTrace();
                finishDownload(fileName, 0);
                ExceptionLogger.logException(e);
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * Only a progress of exactly 100 picks the success text; the same value goes out in the
     * broadcast so receivers can tell success from failure.
     */
    private void finishDownload(String fileName, int progress) {
        Download download = new Download();
        download.setProgress(progress);
        download.setFileName(fileName);
        sendProgressBroadcast(download);
        notificationManager.cancel(0);
        builder.a(0, 0, false);
        builder.a(progress == 100 ? "File Downloaded" : "Download Failed");
        notificationManager.notify(0, builder.a());
    }

    private void sendProgressBroadcast(Download download) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        sendBroadcast(intent);
    }

    /**
     * Cuts after the last ".apk", then keeps what follows the last "/": "a/b/app.apk?v=2" gives
     * "app.apk". Without ".apk", "a/b/file?id=3" gives "file?id=3", and a string with no "/" comes
     * back whole because lastIndexOf gives -1.
     */
    private String extractFileName(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return "";
        }

        // try split file name
        int totalLen = targetUrl.length();
        String url = targetUrl.substring(0, targetUrl.contains(".apk") ? targetUrl.lastIndexOf(".apk") + ".apk".length() : totalLen);
        final String apkName = url.substring(url.lastIndexOf("/") + 1);
        ExceptionLogger.debug("james", "download apk name=" + apkName);
        return apkName;
    }

}
