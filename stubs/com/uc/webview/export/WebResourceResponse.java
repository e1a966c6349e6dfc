package com.uc.webview.export;

/** Stand-in for the UC WebView SDK (not served): a response, over the system one. */
public class WebResourceResponse {
    private final android.webkit.WebResourceResponse response;

    public WebResourceResponse(android.webkit.WebResourceResponse response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }
}
