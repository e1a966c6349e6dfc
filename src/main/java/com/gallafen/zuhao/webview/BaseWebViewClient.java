/*
 * Web client that times each page load, reports load failures and routes non-web links to other
 * apps. onPageStarted records the start time and posts a delayed TIMEOUT message; onPageFinished
 * and the error callbacks cancel it, so the handler reports a timeout only when none of them
 * arrives within timeoutMillis. Errors show the BaseWebView error page unless the failing URL
 * looks like an .apk or .zip download, and the error paths send ClickTracker events. After
 * release, no further timeouts are scheduled.
 */
package com.gallafen.zuhao.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.login.ui.UrlNavigator;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.windvane.UcWebViewClient;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;

public class BaseWebViewClient extends UcWebViewClient {

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * client alive; once the client is collected, the message is ignored.
     */
    private static class TimeoutHandler extends Handler {
        private WeakReference<BaseWebViewClient> clientRef;

        public TimeoutHandler(BaseWebViewClient webViewClient) {
            super();
            clientRef = new WeakReference<BaseWebViewClient>(webViewClient);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            BaseWebViewClient webViewClient = clientRef.get();
            if (webViewClient == null) {
                return;
            }
            // msg.obj is the WebView passed to onPageStarted; the event reports its current URL
            // with the what code 408 as the error code.
            WebView webView = (WebView) msg.obj;
            int what = msg.what;
            if (webView != null) {
                ClickTracker.sendPage(true, "web_error_connect_server", "error_url: " + webView.getUrl(), "error_code: " + what, "TIME_OUT");
            }
        }
    }

    /**
     * Wall-clock start of the latest load. A finish whose start was never seen is measured from
     * the previous start, or from zero, which gives a very large value.
     */
    private long pageStartTime;

    /**
     * Used only as the message code for the timeout, and reported as the error code in the
     * tracking event.
     */
    private static final int TIMEOUT = 408;

    //默认超时时间为30s
    private int timeoutMillis = 30000;

    /**
     * Set to null by release, after which cancelTimeout and onPageStarted do nothing with it.
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler(this);

    public BaseWebViewClient(Context context) {
        super(context);
    }

    /**
     * Removes only TIMEOUT messages, but every pending load shares that code, so one cancel clears
     * them all.
     */
    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(TIMEOUT);
        }
    }

    /**
     * Clears every pending message and drops the handler. This cannot be undone, so the client
     * stops timing loads afterwards.
     */
    public void release() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        cancelTimeout();

        // Example: a start at 1000 ms and a finish at 3500 ms give 2500, which is sent as a string
        // along with the URL.
        long loadingTime = System.currentTimeMillis() - pageStartTime;
        LogUtil.logDebugWithTag("BaseWebView", "onPageFinished loading cost time:" + loadingTime);
        ClickTracker.sendPage(true, "launcher_need_time", loadingTime + "", url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Each start posts a new message without removing older ones, so redirects queue several
        // messages until a finish or error cancels them all.
        pageStartTime = System.currentTimeMillis();
        if (timeoutHandler != null) {
            Message message = new Message();
            message.what = TIMEOUT;
            message.obj = webView;
            timeoutHandler.sendMessageDelayed(message, timeoutMillis);
        }
    }

    /**
     * API 23及以上忽略此方法，由WebResourceRequest版本处理
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Prevents the same failure from showing the error page and sending the event twice on
        // newer systems.
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // The timeout is cancelled before the download check, so an .apk or .zip failure still
        // stops the timer but shows no error page.
        cancelTimeout();

        LogUtil.logDebugWithTag("BaseWebViewClient", "onReceivedError，failingUrl：" + failingUrl);

        // A URL containing .apk or .zip anywhere, even in a query parameter, is treated as a
        // download and produces neither the error page nor the event.
        if (StringUtils.isNotEmpty(failingUrl) &&
                (failingUrl.contains(".apk") || failingUrl.contains(".zip"))) {
            return;
        }

        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).getWvUIModel().loadErrorPage();
        }
        ClickTracker.sendPage(true, "web_error_connect_server", "error_url: " + failingUrl, "error_code: " + errorCode, "description: " + description);
    }

    //拦截登录页，支付宝、intent及其他非http链接交给外部应用打开
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // Matching links are never loaded in the WebView; UrlNavigator.openUrl is called with null
        // instead, and returning true consumes the load.
        if(url.contains("m.market.example/session/login")){
            UrlNavigator.openUrl(null);
            return true;
        }

        try {
            // Clearing the component and selector leaves only implicit, browsable matching, so the
            // URL cannot name a specific component. If no activity starts, control falls through
            // to the generic non-http branch below.
            if (url.startsWith("alipays:")) {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= 15) {
                    intent.setSelector(null);
                }
                Activity webViewActivity = (Activity) webView.getContext();
                boolean bIntent = webViewActivity.startActivityIfNeeded(intent, -1);
                if (bIntent) {
                    return true;
                }
            }

            if (url.startsWith("intent://")) {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= 15) {
                    intent.setSelector(null);
                }
                // The intent is started only when at least one activity resolves; otherwise
                // control falls through and the non-http branch tries ACTION_VIEW with the raw
                // URL.
                if (webView.getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    Activity webViewActivity = (Activity) webView.getContext();
                    boolean start = webViewActivity.startActivityIfNeeded(intent, -1);
                    if (start) {
                        return true;
                    }
                }
            }

            // Any other scheme, such as tel: or mailto:, is opened with ACTION_VIEW and consumed;
            // the prefix test also lets https through. When nothing handles the link,
            // startActivity throws and control lands in the catch block.
            if (!url.startsWith("http")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setFlags(0x30000000);
                webView.getContext().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Parse failures, missing handlers and a context that is not an Activity are logged,
            // and the URL then goes to the superclass.
            LogUtil.logException(e);
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        cancelTimeout();
        // Sub-resource HTTP errors, such as a missing image, are not reported, but they still
        // cancel the timeout above.
        if (request.isForMainFrame()) {
            ClickTracker.sendPage(true, "web_error_server_error", "error_url: " + request.getUrl(), "error_code: " + errorResponse.getStatusCode());
            if (view instanceof BaseWebView) {
                ((BaseWebView) view).getWvUIModel().loadErrorPage();
            }
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The SSL error is never bypassed: the load is cancelled and shown as an error page, and
        // the event reports the primary error code.
        handler.cancel();
        cancelTimeout();
        if (view instanceof BaseWebView) {
            ((BaseWebView) view).getWvUIModel().loadErrorPage();
        }
        ClickTracker.sendPage(true, "web_error_ssl", "error_url: " + error.getUrl(), "error_code: " + error.getPrimaryError());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // Only main-frame failures cancel the timeout or show the error page; sub-resource errors
        // go only to the superclass.
        if (request.isForMainFrame()) {
            cancelTimeout();

            // When getUrl is null, the download check is skipped and the error page is shown.
            String failingUrl = request.getUrl() == null ? null : request.getUrl().toString();
            if (StringUtils.isNotEmpty(failingUrl) &&
                    (failingUrl.contains(".apk") || failingUrl.contains(".zip"))) {
                return;
            }

            //主页面出错时
            if (webView instanceof BaseWebView) {
                ((BaseWebView) webView).getWvUIModel().loadErrorPage();
            }
            ClickTracker.sendPage(true, "web_error_connect_server", "error_url: " + request.getUrl(), "error_code: " + error.getErrorCode(), "description: " + error.getDescription());
        }
    }
}
