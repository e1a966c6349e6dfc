package com.uc.webview.export;

/**
 * Stand-in for the UC WebView SDK (not served): the answer to a certificate error. The client
 * cancels the load, also when the page's code does not; it is never proceeded.
 */
public class SslErrorHandler {
    final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }
}
