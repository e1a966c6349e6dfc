/*
 * Download listener for BaseWebView. On WiFi the download starts at once with a toast; otherwise a
 * confirm dialog hands the decision to DownloadConfirmListener, and cancelling does nothing.
 */
package com.gallafen.zuhao.webview;

import android.content.Context;

import com.gallafen.base.utils.DownloadUtils;
import com.gallafen.base.utils.NetworkUtils;
import app.util2.ToastUtils;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.widget.DialogHelper;
import com.uc.webview.export.DownloadListener;

class DownloadStarter implements DownloadListener {
    final Context context;

    DownloadStarter(BaseWebView baseWebView, Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (NetworkUtils.isWifiConnected(this.context)) {
            ToastUtils.showToast(this.context, "开始下载中...");
            DownloadUtils.downloadFile(this.context, url, contentDisposition, mimeType);
        } else {
            DialogHelper.showConfirmCancelDialog(this.context, "温馨提示", "当前非WiFi环境，是否继续进行下载?", "确定", new DownloadConfirmListener(this, url, contentDisposition, mimeType), "取消", null, true);
        }
        // The event is sent as soon as the download is offered, before the user answers the
        // dialog. Size is in whole KB: 2,560,000 bytes gives 2500, and an unknown length of -1
        // gives 0.
        ClickTracker.sendPage(true, "webView_download", url, "mimetype = " + mimeType, "contentLength = " + (contentLength / 1024));
    }
}
