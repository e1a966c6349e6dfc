package android.taobao.windvane.extra.uc;

import android.webkit.WebView;

/**
 * Stand-in for the WindVane SDK's UC chrome client (not served): the system client's progress
 * and title calls handed on in the UC type.
 */
public class WVUCWebChromeClient extends android.webkit.WebChromeClient {

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        onProgressChanged((com.uc.webview.export.WebView) view, newProgress);
    }

    public void onProgressChanged(com.uc.webview.export.WebView view, int newProgress) {
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        onReceivedTitle((com.uc.webview.export.WebView) view, title);
    }

    public void onReceivedTitle(com.uc.webview.export.WebView view, String title) {
    }
}
