package com.uc.webview.export;

/** Stand-in for the UC WebView SDK (not served): the system download listener. */
public interface DownloadListener extends android.webkit.DownloadListener {
}
