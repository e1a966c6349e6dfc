/*
 * Shows a WindVane web page whose address, title and title-bar choice arrive as intent extras.
 * onCreate reads them, closes the screen when there is no address, rewrites the domain outside the
 * online environment, decides whether pull-to-refresh applies, then builds the views and loads the
 * page. Lifecycle, activity-result and destroy calls are forwarded to whichever of the two
 * concrete WindVane view types the layout holds. A login-status notification reloads the page, and
 * each resume runs any script left in ExecScriptActivity's static field.
 */
package com.gallafen.zuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.common.AppEnvironment;
import com.gallafen.zuhao.common.SoftKeyboardAdjuster;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.DomainUtils;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.third.windvane.StateListener;
import com.gallafen.zuhao.ui.home.view.HomeNestedPageRefreshLayout;
import com.gallafen.zuhao.ui.home.view.HomePageRefreshLayout;
import com.gallafen.zuhao.webview.BaseWebView;
import com.uc.webview.export.WebView;

/**
 * Description: 基于 WindVane 的 h5 页面
 */
@TagNames("base_biz_home_login_status_change")
public class WVWebActivity extends BaseCustomActivity implements StateListener, GundamAdapter {

    /**
     * Cast from the layout view and also cast to BaseWebView in several places, so the layout must
     * supply a view that is both.
     */
    private IWVWebView webView;
    private HomeNestedPageRefreshLayout refreshLayout;
    /**
     * Set once in onCreate from the URL and later flipped by onStateChanged; the scroll listener
     * reads it on every scroll event.
     */
    private boolean refreshEnabled = false;
    private String url;
    private String title;
    private boolean hasTitle;

    // 执行 ExecScriptActivity 留下的待执行脚本，执行后清空
    private void setupContainer() {
        // Runs from onResume, so a script queued by ExecScriptActivity executes when this screen
        // comes back to the front, and is run once at most.
        if (webView != null && StringUtils.isNotEmpty(ExecScriptActivity.callbackScript)) {
            webView.evaluateJavascript(ExecScriptActivity.callbackScript);
            ExecScriptActivity.callbackScript = null;
        }
    }

    private void initViews() {
        webView = (IWVWebView) findViewById(R.id.webview);
        refreshLayout = (HomeNestedPageRefreshLayout) findViewById(R.id.swipe_refresh);
        SoftKeyboardAdjuster.attach(this);
        //设置标题
        if (StringUtils.isNotEmpty(title) && getTitleBar() != null) {
            getTitleBar().setTitle(title);
        } else {
            if (hasTitle) {
                ((BaseWebView) webView).getWebChromeClient().setSyncTitle(true);
            } else {
                setActionBarHidden(true);
            }
        }
        // Refresh and error/loading views are set up before loadUrl so the first load already uses
        // them.
        setupRefresh();
        setupErrorAndLoadingViews();
        webView.loadUrl(url);
        // Comes after loadUrl because the developer panel reads webView.getUrl().
        setupDevUrlPanel();
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        //初始化activity传进来的参数
        url = bundle.getString("url");
        title = bundle.getString("title");
        // hasTitle arrives as a string: only the exact value "true" turns it on, so "TRUE" or
        // "yes" hide the bar. When the extra is absent or empty, hasTitle stays false and the bar
        // is left as it is here.
        String title = bundle.getString("hasTitle");
        if (StringUtils.isNotEmpty(title)) {
            hasTitle = "true".equals(title);
            setActionBarHidden(!hasTitle);
        }
    }

    private void setupDevUrlPanel() {
        // Web content debugging is switched on for every non-online environment.
        if (!AppEnvironment.isOnline()) {
            // 开发环境开启webview的debug
            BaseWebView baseWebView = (BaseWebView) webView;

            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 开发环境下展示当前页面地址
        if (DefaultPrefs.getBoolean2("key_is_display_web_url", true)) {
            if (!AppEnvironment.isOnline()) {
                ViewStub viewStub = findViewById(R.id.viewStub_devHelper);
                viewStub.inflate();
                final View lvWebUrl = findViewById(R.id.lv_web_url);
                final TextView tvUrl = findViewById(R.id.tv_url);
                lvWebUrl.setVisibility(View.VISIBLE);
                tvUrl.setText(webView.getUrl());
                findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lvWebUrl.setVisibility(View.GONE);
                    }
                });
                findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copy button first refreshes the shown text, since the page may have
                        // navigated since the panel was filled.
                        tvUrl.setText(webView.getUrl());
                        AppUtils.copyToClipboard(activityContext, webView.getUrl());
                    }
                });
            }
        }
    }

    private void setupErrorAndLoadingViews() {
        View errorView = LayoutInflater.from(activityContext).inflate(R.layout.layout_empty_data, null);
        errorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((BaseWebView) webView).getWvUIModel().hideErrorPage();
                webView.refresh();
            }
        });
        ((BaseWebView) webView).getWvUIModel().setErrorView(errorView);
        ((BaseWebView) webView).getWvUIModel().enableShowLoading();

        View loadingView = LayoutInflater.from(activityContext).inflate(R.layout.common_web_loading_view, null);
        ((BaseWebView) webView).getWvUIModel().setLoadingView(loadingView);
    }


    /**
     * 下拉刷新事件
     */
    private void setupRefresh() {
        // The listeners are installed only here; if refresh starts off, a later
        // onStateChanged(true) enables the layout but does not add them.
        if (refreshEnabled) {
            refreshLayout.setOnRefreshListener(new HomePageRefreshLayout.RefreshListener() {
                @Override public void onRefresh() {
                    webView.refresh();
                    // The refreshing indicator is shown 500 ms after the reload starts; the null
                    // check guards a layout that is gone by then.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override public void run() {
                            if (refreshLayout != null) {
                                refreshLayout.showRefreshing();
                            }
                        }
                    }, 500);
                }
            });
            ((BaseWebView) webView).setOnScrollListener(new BaseWebView.OnScrollListener() {

                @Override public void onScrollChanged(int i) {
                    if (!refreshEnabled) {
                        return;
                    }
                    // Pull-to-refresh is allowed only while the page is scrolled to the very top
                    // (offset 0), so pulling down mid-page scrolls instead.
                    if (i == 0) {
                        refreshLayout.setEnable(true);
                    } else {
                        refreshLayout.setEnable(false);
                    }
                }
            });
        } else {
            refreshLayout.setEnable(false);
        }
    }

    @Override public void setupStatusBar() {
        super.setupStatusBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logDebugWithTag("WVWebActivity", "onActivityResult" + requestCode + "--" + resultCode);
        // Results go to the concrete web view before super, so the page's file pickers and similar
        // requests receive them.
        if (webView instanceof WVUCWebView) {
            ((WVUCWebView) webView).onActivityResult(requestCode, resultCode, data);
        } else if (webView instanceof WVWebView) {
            ((WVWebView) webView).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // back() returning true means the web view consumed the press by navigating its own
        // history; only then is the activity kept.
        if (webView.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wvweb);
        readIntentExtras();
        // Without a URL there is nothing to show, so the screen closes before any view setup.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!AppEnvironment.isOnline()) {
            url = DomainUtils.replaceDomain(activityContext, url);
        }
        // Decided before initViews because setupRefresh reads it during setup.
        refreshEnabled = DomainUtils.isRefreshUrl(url);
        initViews();
        // Registration comes after initViews, so a login notification always finds a web view to
        // refresh.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown; event unregistering
        // follows.
        if (webView instanceof WVUCWebView) {
            ((WVUCWebView) webView).destroy();
        } else if (webView instanceof WVWebView) {
            ((WVWebView) webView).destroy();
        }
        super.onDestroy();
        BizEventRegistry.getInstance().unregisterAnnotated(this);
    }

    @Override
    protected void onPause() {
        if (webView instanceof WVUCWebView) {
            ((WVUCWebView) webView).onPause();
        } else if (webView instanceof WVWebView) {
            ((WVWebView) webView).onPause();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        if (webView instanceof WVUCWebView) {
            ((WVUCWebView) webView).onResume();
        } else if (webView instanceof WVWebView) {
            ((WVWebView) webView).onResume();
        }
        super.onResume();
        setupContainer();
    }

    /**
     * Reloads the current page whatever the new login state; the user object is not read.
     */
    public void onLoginChanged(LoginUser loginUser) {
        webView.refresh();
    }

    public void setTitleText(String title) {
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /**
     * StateListener callback: it stores the flag for the scroll listener and applies it to the
     * layout at once.
     */
    @Override public void onStateChanged(boolean state) {
        this.refreshEnabled = state;
        refreshLayout.setEnable(state);
    }

    // 显示标题栏并设置标题
    public void navigateTo(String url) {
        // A null or empty value is ignored; otherwise the bar is shown with the given URL string
        // as its title.
        if (StringUtils.isNotEmpty(url)) {
            setActionBarHidden(false);
            getTitleBar().setTitle(url);
        }
    }

    @Override public boolean useCustomLayout() {
        return true;
    }

    @Override public void onNotification(Notification notification) {
        // The name matches the @TagNames value on the class; the notification extras are turned
        // into a LoginUser first.
        if ("base_biz_home_login_status_change".equals(notification.name)) {
            onLoginChanged(new LoginUser().fromBundle(notification.extras));
        }
    }
}
