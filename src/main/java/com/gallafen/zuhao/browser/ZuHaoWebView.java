/*
 * A WebView subclass that configures itself at construction: each constructor runs init. init
 * installs a FileChooserChromeClient, applies configureSettings, makes long presses emulate a held
 * shift key and registers a download listener. The host activity must be supplied through
 * setCurrentView, which also passes it to the chrome client so file inputs can open a chooser and
 * downloads can reach an activity. ZuHaoWebViewClient reads the loading view and the showAnimation
 * flag to show and hide a loading indicator around page loads.
 */
package com.gallafen.zuhao.browser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.gallafen.zuhao.common2.LogUtil;

import java.lang.ref.SoftReference;
import java.util.Map;

public class ZuHaoWebView extends WebView {

    /**
     * Download listener that holds the view through a SoftReference, so registering it does not by
     * itself keep the view reachable. Once the view has been collected, callbacks return at once.
     */
    private static class DownloadHandler implements DownloadListener {

        private SoftReference<ZuHaoWebView> webView;

        public DownloadHandler(ZuHaoWebView zuHaoWebView) {
            webView = new SoftReference<>(zuHaoWebView);
        }

        private void handleDownload(String url, Activity activity) {
            if (!TextUtils.isEmpty(url)) {
                if (activity == null) {
                }
            }
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            ZuHaoWebView ZuHaoWebView = webView.get();
            if (ZuHaoWebView == null) {
                return;
            }
            // A download is passed on only when setCurrentView has supplied an activity and the
            // URL is non-empty.
            final Activity activity = ZuHaoWebView.getCurrentView();
            LogUtil.logDebugWithTag("ZuHaoWebView", "download = " + url + ",contentLength " + contentLength);
            if (activity != null && !TextUtils.isEmpty(url)) {
                handleDownload(url, activity);
            }

        }
    }

    protected boolean debug;

    private FileChooserChromeClient chromeClient;

    private Activity currentView;

    private View viewLoading;

    private boolean showAnimation = true;

    public boolean isShowAnimation() {
        return showAnimation;
    }

    public ZuHaoWebView(Context context) {
        super(context);
        init(context);
    }

    public ZuHaoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZuHaoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZuHaoWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from init during construction, while debug still has its default value of false. So
     * setDebug(true) turns on remote contents debugging only if this method is called again
     * afterwards.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    @TargetApi(16)
    public void configureSettings() {

        WebSettings webSettings = getSettings();

        // Uses only buildUserAgent, so this agent does not include the sdk-info and network tokens
        // that UserAgentHelper.getUserAgent adds.
        String userAgent = getUserAgentString();
        if (!TextUtils.isEmpty(userAgent))
            webSettings.setUserAgentString(userAgent);

        if (!webSettings.getJavaScriptEnabled()) {
            try {
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                LogUtil.logErrorWithTag("ZuHaoWebView", e.getMessage());
            }
        }

        LogUtil.logDebugWithTag("ZuHaoWebView", getContext().getFilesDir() + "/webcache");

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCachePath(getContext().getFilesDir() + "/webcache");
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLightTouchEnabled(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // On API levels 14 and 15, DOM storage and the database are turned off. On every other
        // level they are turned on, with the database path in the files directory.
        if (android.os.Build.VERSION.SDK_INT != 14 && android.os.Build.VERSION.SDK_INT != 15) {
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(getContext().getFilesDir() + "/localstorage");
        } else {
            webSettings.setDomStorageEnabled(false);
            webSettings.setDatabaseEnabled(false);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
        }
        // On KitKat and later, image loading ends up off here. ZuHaoWebViewClient.onPageFinished
        // turns it back on, so images load only after the page itself has finished.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getSettings().setLoadsImagesAutomatically(true);
            this.getSettings().setLoadsImagesAutomatically(false);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isDebug()) {

            // This switch applies to the whole process, so it affects every WebView in the app.
            WebView.setWebContentsDebuggingEnabled(true);

        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMinimumFontSize(0);
        }

        webSettings.setSavePassword(false);

        this.setHorizontalScrollBarEnabled(false);
        this.setScrollbarFadingEnabled(true);
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public Activity getCurrentView() {
        return this.currentView;
    }

    public String getUserAgentString() {
        return UserAgentHelper.buildUserAgent(getContext());
    }

    public View getViewLoading() {
        return viewLoading;
    }

    public FileChooserChromeClient getmWebViewChromeClient() {
        return chromeClient;
    }


    @Override
    public void loadUrl(String str) {
        super.loadUrl(str);
    }

    /**
     * Must be called before file inputs can open a chooser, because the chrome client only starts
     * one when it has an activity.
     */
    public void setCurrentView(Activity activity) {
        this.currentView = activity;
        chromeClient.setActivity(activity);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setShowAni(boolean isShow) {
        showAnimation = isShow;
    }

    public void setViewLoading(View view) {
        this.viewLoading = view;
    }

    /**
     * Calls WebView's emulateShiftHeld through reflection: the boolean overload on API 5 and
     * below, the no-argument one otherwise. If the lookup or the call throws, it falls back to
     * dispatching a raw shift key press.
     */
    public static synchronized void emulateShiftKey(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT <= 5) {
                WebView.class.getMethod("emulateShiftHeld", new Class[]{Boolean.TYPE}).invoke(webView, new Object[]{Boolean.valueOf(false)});
            } else {
                WebView.class.getMethod("emulateShiftHeld", new Class[0]).invoke(webView, new Object[0]);
            }
        } catch (Exception e) {
            dispatchShiftKey(webView);
        }
    }

    /**
     * chromeClient is created only on the first call, so calling init again keeps the existing
     * client and its pending callbacks.
     */
    public void init(Context context) {
        if (chromeClient == null) {
            chromeClient = new FileChooserChromeClient();
            setWebChromeClient(chromeClient);
        }
        setVerticalScrollBarEnabled(false);
        configureSettings();
        setSoundEffectsEnabled(false);
        setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                ZuHaoWebView.emulateShiftKey((WebView) view);
            }
        });
        setDownloadListener(new DownloadHandler(this));
    }

    @Override
    public void loadUrl(String str, Map<String, String> map) {
        super.loadUrl(str, map);
    }

    public static synchronized void dispatchShiftKey(WebView webView) {
        // Action 0 is ACTION_DOWN and key code 59 is KEYCODE_SHIFT_LEFT.
        new KeyEvent(0, 0, 0, 59, 0, 0).dispatch(webView);
    }

    public boolean isDebug() {
        return this.debug;
    }

}
