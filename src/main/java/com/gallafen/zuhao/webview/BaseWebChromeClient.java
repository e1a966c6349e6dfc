/*
 * Chrome client for BaseWebView. It hides the loading view once progress passes 90, can forward
 * page titles to a hosting WVWebActivity, and treats titles that look like browser or HTTP error
 * pages as a failed load by showing the error page and sending a tracking event.
 */
package com.gallafen.zuhao.webview;

import android.content.Context;

import com.gallafen.zuhao.activity.WVWebActivity;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.windvane.UcChromeClient;
import com.uc.webview.export.WebView;

public class BaseWebChromeClient extends UcChromeClient {
    private boolean syncTitle;
    private Context context;

    /**
     * Off by default; a title reaches navigateTo only when this is true and the context is a
     * WVWebActivity.
     */
    public void setSyncTitle(boolean syncTitle) {
        this.syncTitle = syncTitle;
    }

    public BaseWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // The test is strictly above 90, so the view is hidden at 91 but stays visible if progress
        // stops at 90 or below.
        if (progress > 90 && view instanceof BaseWebView) {
            ((BaseWebView) view).getWvUIModel().hideLoadingView();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (syncTitle) {
            if (context instanceof WVWebActivity) {
                ((WVWebActivity) context).navigateTo(title);
            }
        }

        // The regex matches the listed codes only as standalone numbers: "Error 404" matches,
        // while "Room 4041" does not, and (?s) lets it scan titles that contain line breaks. The
        // "not found" check is case-sensitive.
        if (title.contains("无法访问此网站") || title.contains("找不到网页")
                || title.contains("网页无法打开") || title.contains("not found")
                || title.contains("抱歉，出错了")
                || title.matches("(?s).*(?<!\\d)(400|401|403|404|500|502)(?!\\d).*")) {
            if (view instanceof BaseWebView) {
                ((BaseWebView) view).getWvUIModel().loadErrorPage();
            }
            // The event is sent even when the view is not a BaseWebView and no error page is
            // shown.
            ClickTracker.sendPage(true, "web_error_incorrect_target", view.getUrl(), title);
        }
    }
}
