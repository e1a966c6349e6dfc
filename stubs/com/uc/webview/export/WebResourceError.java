package com.uc.webview.export;

/** Stand-in for the UC WebView SDK (not served): a load error, over the system one. */
public class WebResourceError {
    private final android.webkit.WebResourceError error;

    public WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
