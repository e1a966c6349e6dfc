/*
 * WebView that sets itself up at construction with a BaseWebChromeClient, a BaseWebViewClient and
 * a DownloadStarter, and keeps the two clients so callers get the concrete types back. Every
 * constructor calls initClients after the superclass constructor, so the clients are in place
 * before any page loads. It also forwards vertical scroll to an optional listener and releases the
 * client's timeout handler on destroy.
 */
package com.gallafen.zuhao.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.gallafen.zuhao.third.windvane.BaseWVWebView;

public class BaseWebView extends BaseWVWebView {

    private OnScrollListener scrollListener;
    private BaseWebChromeClient webChromeClient;
    private BaseWebViewClient webViewClient;

    public BaseWebView(Context context) {
        super(context);
        initClients(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initClients(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClients(context);
    }

    private void initClients(Context context) {
        webChromeClient = new BaseWebChromeClient(context);
        webViewClient = new BaseWebViewClient(context);
        setWebChromeClient(webChromeClient);
        setWebViewClient(webViewClient);

        setWebDownLoadListener(context);

    }

    private void setWebDownLoadListener(Context context) {
        setDownloadListener(new DownloadStarter(this, context));
    }

    @Override
    public void coreOnScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.coreOnScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(scrollY);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (getWebViewClient() != null) {
            getWebViewClient().release();
        }
    }

    public BaseWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public BaseWebViewClient getWebViewClient() {
        return webViewClient;
    }


    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }
}
