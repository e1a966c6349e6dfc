/*
 * Hosts a WindVane web view inside a pull-to-refresh layout and loads the URL passed in the
 * fragment arguments under "url". onCreateView inflates the layout and runs setup in a fixed
 * order: find the views, attach the refresh and scroll listeners, install the error and loading
 * views, then load the page and, when AppEnvironment.isOnline() is false, show a URL helper bar.
 * Pause, resume, destroy and activity results are forwarded to whichever WindVane web view type is
 * present. Back presses go to web history first, and a login-status notification reloads the page.
 */
package com.gallafen.zuhao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.base.utils.BundleUtils;
import com.gallafen.library.immersionbar.ImmersionBar;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common.AppEnvironment;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.third.windvane.StateListener;
import com.gallafen.zuhao.ui.home.view.HomePageRefreshLayout;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.webview.BaseWebView;
import com.uc.webview.export.WebView;

/**
 * 描述: 内容页.WebView+WindVane.
 * <p>
 */
@TagNames("base_biz_home_login_status_change")
public class MainWVWebFragment extends BaseFragment implements StateListener{

    private View rootView;

    private HomePageRefreshLayout refreshLayout;

    /**
     * Cast to BaseWebView in several places, so the layout's webview must be a BaseWebView.
     */
    private IWVWebView webView;

    /**
     * Set only by a successful loadUrl, which lets loadHomeUrl skip reloading the same URL when
     * the load is not forced.
     */
    private String currentUrl;

    /**
     * When false, scroll events stop switching pull-to-refresh on and off; it is changed through
     * onStateChanged.
     */
    private boolean refreshEnabled = true;

    private void notifyChildrenForeground() {
        // 找到组件
        refreshLayout = (HomePageRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // Both views must be found before the helper calls below, which use them without null
        // checks.
        webView = (IWVWebView) rootView.findViewById(R.id.webview);

        // 刷新
        isVisibleToUser();

        computeForeground();

        // 加载主页，不管是否已经加载过
        loadHomeUrl(true);
    }

    private void refreshForeground() {
        // WebView debugging is enabled only when AppEnvironment.isOnline() is false.
        if (!AppEnvironment.isOnline()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The URL helper bar appears only when the pref is on (default true) and
        // AppEnvironment.isOnline() is false. The ViewStub is inflated here, and a ViewStub can be
        // inflated only once.
        if(DefaultPrefs.getBoolean2("key_is_display_web_url", true) && !AppEnvironment.isOnline() ){
            // The helper views exist only after the stub inflates, so they are looked up
            // afterwards; because this runs after loadUrl, the bar first shows the URL just
            // requested.
            ViewStub viewStub = rootView.findViewById(R.id.viewStub_devHelper);
            viewStub.inflate();
            final View urlLayout = rootView.findViewById(R.id.lv_web_url);
            final TextView urlText = rootView.findViewById(R.id.tv_url);
            urlLayout.setVisibility(View.VISIBLE);
            // 当前地址
            urlText.setText(webView.getUrl());
            View ivClose = rootView.findViewById(R.id.iv_close);
            // 关闭
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    urlLayout.setVisibility(View.GONE);
                }
            });
            // 复制
            rootView.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is refreshed before copying, so after in-page navigation both the
                    // bar and the clipboard show the URL current at the time of the tap.
                    urlText.setText(webView.getUrl());
                    AppUtils.copyToClipboard(hostContext, webView.getUrl());
                }
            });

        }
    }

    private void computeForeground() {
        View view = LayoutInflater.from(hostContext).inflate(R.layout.layout_empty_data,null);
        view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button asks for the page again and hides the error view at once,
                // without waiting for the load to finish.
                webView.refresh();
                ((BaseWebView) webView).getWvUIModel().hideErrorPage();
            }
        });
        ((BaseWebView) webView).getWvUIModel().setErrorView(view);
        ((BaseWebView) webView).getWvUIModel().enableShowLoading();

        View loadingView = LayoutInflater.from(hostContext).inflate(R.layout.common_web_loading_view, null);
        ((BaseWebView) webView).getWvUIModel().setLoadingView(loadingView);
    }

    private void isVisibleToUser(){
        // Falls back to a lookup in case refreshLayout has not been assigned yet.
        if (refreshLayout == null) {
            refreshLayout = (HomePageRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        }
        refreshLayout.setOnRefreshListener(new HomePageRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                webView.refresh();
                // The refresh indicator is released after a fixed 500 ms, regardless of when the
                // reload actually finishes.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.startRelease();
                        }
                    }
                }, 500);


            }
        });

        ((BaseWebView) webView).setOnScrollListener(new BaseWebView.OnScrollListener() {
            @Override
            public void onScrollChanged(int t) {
                // While onStateChanged has refresh turned off, scrolling leaves the layout in the
                // state set there.
                if(!refreshEnabled){
                    return;
                }
                // Pull-to-refresh is allowed only at the very top: t = 0 enables it, and any other
                // offset, such as t = 120, disables it.
                if(t == 0){
                    refreshLayout.setEnable(true);
                }else{
                    refreshLayout.setEnable(false);
                }

            }

        });
    }

    /**
     * 加载url
     *
     * @param isForced 是否必须加载
     */
    public void loadHomeUrl(boolean isForced) {
        String url = BundleUtils.getString(getBundleArguments(), "url");
        // Example: if currentUrl equals the argument URL, loadHomeUrl(false) returns early, while
        // loadHomeUrl(true) loads it again. With an empty or missing URL, loadUrl does nothing,
        // but the helper-bar setup below still runs.
        if (!isForced && TextUtils.equals(currentUrl, url)) {
            return;
        }
        this.loadUrl(url);
        refreshForeground();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logDebugWithTag("MainWVWebFragment","fragment onActivityResult"+ requestCode + "--"+ resultCode);
        // Activity results reach the web view before the base fragment; if the view is neither
        // WindVane type, only the base class sees them.
        if(webView instanceof WVUCWebView){
            ((WVUCWebView)webView).onActivityResult(requestCode, resultCode, data);
        }else if(webView instanceof WVWebView){
            ((WVWebView)webView).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the parent check below detaches the view if it already
        // has a parent, before it is returned.
        rootView = inflater.inflate(R.layout.fragment_main_wvweb, container, false);

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Setup runs here, after onCreate, so hostContext is already set for the inflations it
        // performs.
        notifyChildrenForeground();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Only the two WindVane view classes are destroyed; any other IWVWebView type is not
        // destroyed here.
        if(webView instanceof WVUCWebView){
            ((WVUCWebView)webView).destroy();
        } else  if(webView instanceof WVWebView){
            ((WVWebView)webView).destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(webView instanceof WVUCWebView){
            ((WVUCWebView)webView).onPause();
        }else  if(webView instanceof WVWebView){
            ((WVWebView)webView).onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(webView instanceof WVUCWebView){
            ((WVUCWebView)webView).onResume();
        }else  if(webView instanceof WVWebView){
            ((WVWebView)webView).onResume();
        }
        super.onResume();
    }

    /**
     * 监听返回事件
     */
    @Override
    public boolean onBackPressed() {
        // A true result from back() means the web view stepped back in its own history and the
        // press is consumed; otherwise the base class returns false.
        if (webView.back()) {
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * 加载url
     *
     * @param url 要加载的url
     */
    private boolean loadUrl(String url) {
        // A null web view or an empty URL leaves currentUrl unchanged and returns false.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            currentUrl = url;
            return true;
        }

        return false;
    }

    @Override
    public void initImmersionBar() {
        // Replaces the base class's dark-font bar with a white status bar.
        ImmersionBar.with(getActivity()).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    public void onLoginStatusChanged(LoginUser loginSuccessEvent) {
        // A login-status change reloads whatever page is currently shown.
        webView.refresh();
    }

    @Override
    public void onStateChanged(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        // Also sets the layout directly, so the change takes effect without waiting for a scroll
        // event.
        refreshLayout.setEnable(refreshEnabled);

    }

    @Override
    public void onNotification(Notification notification) {

        super.onNotification(notification);

        // 登录状态变化
        if ("base_biz_home_login_status_change".equals(notification.name)) {
            onLoginStatusChanged(new LoginUser().fromBundle(notification.extras));
        }
    }
}
