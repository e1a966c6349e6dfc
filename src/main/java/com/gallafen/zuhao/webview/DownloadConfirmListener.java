/*
 * Confirm-button handler for the non-WiFi download dialog. It keeps the download parameters
 * captured by DownloadStarter, and on click it closes the dialog, shows a toast with the starter's
 * context and starts the same download the WiFi path would.
 */
package com.gallafen.zuhao.webview;

import android.content.DialogInterface;

import com.gallafen.base.utils.DownloadUtils;
import app.util2.ToastUtils;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final String url;
    final String contentDisposition;
    final String mimeType;
    final DownloadStarter downloadStarter;

    DownloadConfirmListener(DownloadStarter downloadStarter, String url, String contentDisposition, String mimeType) {
        this.downloadStarter = downloadStarter;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ToastUtils.showToast(this.downloadStarter.context, "开始下载中...");
        DownloadUtils.downloadFile(this.downloadStarter.context, this.url, this.contentDisposition, this.mimeType);
    }
}
