package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.taobao.windvane.webview.WVBridge;
import android.webkit.WebView;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

/**
 * Stand-in for the WindVane SDK's UC web view client (not served): the system client's calls
 * handed on in the UC types, the JS bridge defined in each page, and the loading view shown
 * while a page loads. A certificate error always cancels the load.
 */
public class WVUCWebViewClient extends android.webkit.WebViewClient {

    public WVUCWebViewClient(Context context) {
    }

    private static com.uc.webview.export.WebView uc(WebView view) {
        return (com.uc.webview.export.WebView) view;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        WVBridge.evaluate(view, WVBridge.SCRIPT);
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().hideErrorPage();
            ((WVUCWebView) view).getWvUIModel().showLoadingView();
        }
        onPageStarted(uc(view), url, favicon);
    }

    public void onPageStarted(com.uc.webview.export.WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        WVBridge.evaluate(view, WVBridge.SCRIPT);
        onPageFinished(uc(view), url);
    }

    public void onPageFinished(com.uc.webview.export.WebView view, String url) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoading(uc(view), url);
    }

    public boolean shouldOverrideUrlLoading(com.uc.webview.export.WebView view, String url) {
        return false;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError(uc(view), errorCode, description, failingUrl);
    }

    public void onReceivedError(com.uc.webview.export.WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public final void onReceivedError(WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
        onReceivedError(uc(view), new WebResourceRequest(request), new WebResourceError(error));
    }

    public void onReceivedError(com.uc.webview.export.WebView view, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    public final void onReceivedHttpError(WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
        onReceivedHttpError(uc(view), new WebResourceRequest(request), new WebResourceResponse(response));
    }

    public void onReceivedHttpError(com.uc.webview.export.WebView view, WebResourceRequest request, WebResourceResponse response) {
    }

    @Override
    public final void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, SslError error) {
        onReceivedSslError(uc(view), new SslErrorHandler(handler), error);
        handler.cancel();
    }

    public void onReceivedSslError(com.uc.webview.export.WebView view, SslErrorHandler handler, SslError error) {
    }
}
