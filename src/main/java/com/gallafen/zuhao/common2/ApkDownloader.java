/*
 * Runs the download on a worker thread. It writes the body to the APK path for the URL and reports
 * throttled progress while it streams, then checks the MD5. Every report is posted to the UI
 * thread, and the run always ends with exactly one final report.
 */
package com.gallafen.zuhao.common2;

import android.text.TextUtils;

import com.gallafen.base.utils.FileUtils;
import com.gallafen.base.utils.Md5Utils;
import com.gallafen.base.utils.ThreadUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.entity.DownloadInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an upgrade APK and checks its MD5. The listener hears, on the main thread, status 1
 * with the progress while it loads, then 2 done or 4 failed.
 */
public class ApkDownloader {

    public interface DownloadListener2 {
        void onDownloadUpdate(DownloadInfoBean info);
    }

    private final String url;
    private final String md5;
    private final DownloadListener2 listener;

    public ApkDownloader(String url, String md5, DownloadListener2 listener) {
        this.url = url;
        this.md5 = md5;
        this.listener = listener;
    }

    public void startDownload() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The target path depends only on the URL, so a second download of the same URL
                // writes to the same file.
                String path = FileUtils.getApkFilePath(BaseApplication.getInstance(), url);
                int status;
                try {
                    status = download(path);
                } catch (Exception e) {
                    LogUtil.logException(e);
                    // Any exception, from the connection, the stream or the file, turns into
                    // status 4 and is logged.
                    status = 4;
                }
                // Only success reports 100 and a file path; a failure reports 0 and null.
                post(status, status == 2 ? 100 : 0, status == 2 ? path : null);
            }
        });
    }

    private int download(String path) throws Exception {
        File file = new File(path);
        // Creates the parent directory so that FileOutputStream can make the file.
        FileUtils.ensureDirectory(file.getParent());
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A non-200 reply fails before the file is opened, so any earlier file at the path is
            // left as it was.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 4;
            }
            // This is -1 when the server sends no length; progress then stays 0 and one loading
            // update is posted.
            long total = conn.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Loading progress tops out at 99, leaving 100 for the final result after the
                    // MD5 check. For example, 1,000,000 of 2,000,000 bytes gives 49.
                    int progress = total > 0 ? (int) (done * 99 / total) : 0;
                    // Posting only when the whole percent changes limits the UI updates to about
                    // 100 however many chunks arrive.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(1, progress, null);
                    }
                }
            }
        } finally {
            // Runs whether the copy succeeds or throws, so the connection is always released.
            conn.disconnect();
        }
        // An empty md5 skips the check. A mismatch deletes the file so that a bad APK is not left
        // behind for install.
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(Md5Utils.fileMd5(file))) {
            file.delete();
            return 4;
        }
        return 2;
    }

    /**
     * Builds a fresh DownloadInfoBean for each report and calls the listener on the UI thread.
     */
    private void post(final int status, final int progress, final String path) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadInfoBean info = new DownloadInfoBean();
                info.setDownloadStatus(status);
                info.setProgress(progress);
                info.setFilePath(path);
                listener.onDownloadUpdate(info);
            }
        });
    }
}
