package com.uc.webview.export;

import android.net.Uri;

/** Stand-in for the UC WebView SDK (not served): a request, over the system one. */
public class WebResourceRequest {
    private final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    public Uri getUrl() {
        return request.getUrl();
    }
}
