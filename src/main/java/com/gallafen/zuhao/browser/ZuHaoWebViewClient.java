/*
 * Client for ZuHaoWebView. It toggles the loading view, turns deferred image loading back on,
 * replaces failed pages with a bundled error page and routes non-web URLs to other apps. The page
 * callbacks cast the WebView to ZuHaoWebView and the URL handling casts its context to Activity.
 * So the client may only be attached to a ZuHaoWebView that was created with an activity context.
 */
package com.gallafen.zuhao.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallafen.zuhao.common2.LogUtil;

import java.net.URISyntaxException;
import java.util.List;

public class ZuHaoWebViewClient extends WebViewClient {

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Form resubmission is always confirmed, so posted data is sent again without asking the
        // user.
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Undoes the image-loading switch that ZuHaoWebView.configureSettings leaves off on KitKat
        // and later.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        super.onPageFinished(webView, url);
        LogUtil.logDebugWithTag("ZuHaoWebViewClient", "结束加载URL：" + url);
        ZuHaoWebView custonWebView = (ZuHaoWebView) webView;
        View ani = custonWebView.getViewLoading();
        if (custonWebView.isShowAnimation() && ani != null) {
            ani.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        LogUtil.logInfoWithTag("ZuHaoWebViewClient", "开始加载URL：" + url);
        ZuHaoWebView custonWebView = (ZuHaoWebView) webView;
        View ani = custonWebView.getViewLoading();
        if (custonWebView.isShowAnimation() && ani != null) {
            ani.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        LogUtil.logDebugWithTag("ZuHaoWebViewClient", "发现错误，加载URL：" + failingUrl + ", errorCode = " + errorCode);
        // Blank content is loaded first so the failed page is cleared before the asset error page
        // replaces it.
        webView.loadDataWithBaseURL("", "", "text/html", "utf-8", null);
        webView.loadUrl("file:/android_asset/load_error.html");
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling aborts the load on any certificate error, so the page is not shown.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.logDebugWithTag("ZuHaoWebViewClient", "shouldOverrideUrlLoading url=" + url);
        // Hand Alipay links over to the Alipay app
        if (url.startsWith("alipays:")) {
            Intent aliIntent;
            try {
                aliIntent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }
            aliIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component stops a page-supplied URI from naming an explicit activity. A
            // missing handler is ignored, and the URL still counts as handled.
            aliIntent.setComponent(null);
            try {
                ((Activity) view.getContext()).startActivityIfNeeded(aliIntent,
                        -1);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }

        // Open intent:// links in an installed app that can handle them
        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                // The selector is cleared as well, since it could otherwise redirect resolution.
                // If no activity matches, nothing opens, but the URL is still consumed.
                if (android.os.Build.VERSION.SDK_INT >= 15) {
                    intent.setSelector(null);
                }
                List<ResolveInfo> resolvesMatchingIntents = view.getContext().getPackageManager().queryIntentActivities(intent, 0);

                if (resolvesMatchingIntents.size() > 0) {
                    ((Activity) view.getContext()).startActivityIfNeeded(intent, -1);
                }
                return true;
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
            }
        }

        if (!url.startsWith("http")) {

            LogUtil.logInfoWithTag("ZuHaoWebViewClient", "处理自定义scheme-->" + url);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((Activity) view.getContext()).startActivity(intent);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
