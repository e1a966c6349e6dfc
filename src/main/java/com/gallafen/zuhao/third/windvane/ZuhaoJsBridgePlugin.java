/*
 * Serves the calls that web pages make through the WindVane JS bridge. execute switches on the
 * action name, hands the raw JSON params string to a private handler, and returns false for any
 * name it does not know. Each handler answers through the WVCallBackContext. checkEnv, wxPay and
 * fastLoginGame answer later, from asynchronous callbacks. Handlers work on the hosting screen
 * through the inherited mContext and mWebView. Several of them only do their work when that
 * context is a WVWebActivity or MainActivity, and otherwise report an error.
 */
package com.gallafen.zuhao.third.windvane;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.gallafen.base.utils.BundleUtils;
import com.gallafen.base.utils.Callback;
import com.gallafen.base.utils.EmptyUtils;
import app.util2.ToastUtils;
import app.lifecycle.AppEnvironment2;
import com.gallafen.zuhao.activity.BaseCustomActivity;
import com.gallafen.zuhao.activity.ExecScriptActivity;
import com.gallafen.zuhao.activity.MainActivity;
import com.gallafen.zuhao.activity.WVWebActivity;
import com.gallafen.zuhao.common.DeviceInfoJson;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.entity.AppConfigBean;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.login.ui.UrlNavigator;
import com.gallafen.zuhao.manager.FastLoginManager;
import com.gallafen.zuhao.share.ShareHelper;
import com.gallafen.zuhao.ui.MyShareActivity;
import com.gallafen.zuhao.webview.CookieUtil;
import com.gallafen.zuhao.widget.CustomActionBar;


import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZuhaoJsBridgePlugin extends WVApiPlugin {

    @Override
    public void initialize(Context context, IWVWebView webView) {
        // Only delegates; the handlers below read mContext and mWebView, which belong to the base
        // plugin.
        super.initialize(context, webView);
    }

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext context) {
        String logTag = "ZuhaoJSBridge";
        // Every bridge call is logged with its raw params before dispatch, including calls for
        // unknown actions.
        LogUtil.logDebugWithTag(logTag, "action:" + action + " params:" + params);//js调用传参

        // The cases "toast", "setNavigatorRightItem", "imageViewer" and "pay" do nothing but
        // break, so they return true and never call the context.
        switch (action) {
            case "toast":
                break;
            case "loginByNative":
                loginByNative(params, context);
                break;
            case "hideTitleBar":
                hideStatusBar(params, context);
                break;
            case "setTitleBar":
                setTitleBar(params, context);
                break;
            case "setNavigatorRightItem":

                break;
            case "closeWindow":
                closeWindow(params, context);
                break;
            case "openWindow":
                openWindow(params, context);
                break;
            case "imageViewer":
                break;
            case "setShareContent":
                setShareContent(params, context);
                break;
            case "showShareMenu":
                showShareMenu(params, context);
                break;
            case "checkEnv":
                checkEnv(params, context);
                break;
            case "pay":
                break;

            case "getClientData":
                getClientData(context);
                break;
            case "toExecScriptPage":
                toExecScriptPage(params, context);
                break;
            case "setAppPullRefresh":
                setAppPullRefresh(params, context);
                break;
            case "fastLoginGame":
                fastLoginGame(params, context);
                break;
            case "wxPay":
                wxPay(params, context);
                break;
            case "goBack":
                goBack(params, context);
                break;
            default:
                // Returning false tells the bridge that this plugin does not handle the action.
                return false;
        }
        return true;

    }

    private void checkEnv(String params, final WVCallBackContext context) {
        // An empty or null params string shows a toast. It also sends HY_FAILED with the string
        // code "40400" if a context was passed.
        if (TextUtils.isEmpty(params)) {
            ToastUtils.showToast(AppEnvironment2.getInstance().getApplication(), "数据异常，请重试！");
            if (context != null) {
                WVResult errorResult = new WVResult("HY_FAILED");
                errorResult.addData("code", "40400");
                errorResult.addData("msg", "数据异常，请重试！");
                context.error(errorResult);
            }
            return;
        }
        try {
            JSONObject obj = new JSONObject(params);
            String checkPoint = obj.optString("checkPoint");
            JSONObject stat = obj.optJSONObject("stat");
            // toMap never returns null, so a missing "stat" object gives an empty map. Putting
            // gameLoginType afterwards overrides any value that stat carried.
            Map<String, String> paramsMap = toMap(stat);
            paramsMap.put("gameLoginType", "2");
            // The answer comes asynchronously. On success, the int "code" and string "msg" read
            // from the result Bundle go back in an HY_SUCCESS result. On failure, the callback's
            // code and msg go back in HY_FAILED.
            ServiceRegistry.getUrlBuilder().buildUrlWithCallback(checkPoint, paramsMap, new Callback<Bundle>() {
                @Override
                public void onSuccess(Bundle data) {
                    WVResult successResult = new WVResult("HY_SUCCESS");
                    successResult.addData("code", BundleUtils.getInt(data, "code"));
                    successResult.addData("msg", BundleUtils.getString(data, "msg"));
                    context.success(successResult);
                }

                @Override
                public void onError(int code, String msg) {
                    WVResult failedResult = new WVResult("HY_FAILED");
                    failedResult.addData("code", code);
                    failedResult.addData("msg", msg);
                    context.error(failedResult);
                }
            });

        } catch (JSONException e) {
            LogUtil.reportException(mContext, "ZuhaoJSBridgecheckEnv", e);
            // Params that are not valid JSON are reported and answered with a bare error, with no
            // code or message.
            context.error();
        }
    }

    /**
     * Flattens only the top-level keys into string extras through optString. For example,
     * {"a":1,"b":true} becomes "a"="1" and "b"="true". A null object gives an empty Bundle.
     */
    private static Bundle toBundle(JSONObject data) {
        final Bundle bundle = new Bundle();
        if (data != null) {
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String key = it.next();
                bundle.putString(key, data.optString(key));
            }
        }
        return bundle;
    }

    /**
     * Builds the same flattening as toBundle, but as a map; the result is never null, even for
     * null input.
     */
    @NonNull
    private static Map<String, String> toMap(JSONObject data) {
        final HashMap<String, String> paramsMap = new HashMap<>();
        if (data != null) {
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String key = it.next();
                paramsMap.put(key, data.optString(key));
            }
        }
        return paramsMap;
    }

    private void fastLoginGame(final String params, final WVCallBackContext context) {
        LogUtil.logDebugWithTag("ZuhaoJSBridge", "fastLoginGame " + params);
        // Both outcomes read "callback" from the params again and run it as javascript in the
        // page. Success passes the fixed '20000'. An error passes its code; for example, callback
        // "onLogin" and code "5" give "javascript:onLogin('5')". Both outcomes then report
        // success, so the page learns the result only from the callback's argument. If "callback"
        // is missing, getString throws and error is sent instead.
        new FastLoginManager(mWebView.getContext()).fastLogin(params, new FastLoginManager.FastLoginCallback() {
            @Override
            public void onSuccess() {
                try {
                    JSONObject dataJson = new JSONObject(params);
                    String callback = dataJson.getString("callback");
                    String url = "javascript:" + callback + "('20000')";
                    mWebView.evaluateJavascript(url);
                    context.success();
                } catch (JSONException e) {
                    LogUtil.reportException(mContext, "ZuhaoJSBridgefastLoginGame", e);
                    context.error();
                }
            }

            @Override
            public void onError2(String code) {
                try {
                    JSONObject dataJson = new JSONObject(params);
                    String callback = dataJson.getString("callback");
                    String url = "javascript:" + callback + "('" + code + "')";
                    mWebView.evaluateJavascript(url);
                    context.success();
                } catch (JSONException e) {
                    LogUtil.reportException(mContext, "ZuhaoJSBridgefastLoginGame", e);
                    context.error();
                }
            }
        });
    }

    private void setAppPullRefresh(String params, WVCallBackContext context) {
        try {
            JSONObject dataJson = new JSONObject(params);
            if (mContext instanceof WVWebActivity) {
                ((WVWebActivity) mContext).onStateChanged(dataJson.getBoolean("isEnable"));
                context.success();
            } else if (mContext instanceof MainActivity) {
                // On MainActivity the page URL picks the tab: "tab_collect" gives 3 and "tab_rent"
                // gives 2. Because "tab_collect" is checked first, a URL containing both gives 3.
                // Any other URL is an error.
                if (mWebView.getUrl().contains("tab_collect")) {
                    ((MainActivity) mContext).setWindvaneEnabled(dataJson.getBoolean("isEnable"), 3);
                    context.success();
                } else if (mWebView.getUrl().contains("tab_rent")) {
                    ((MainActivity) mContext).setWindvaneEnabled(dataJson.getBoolean("isEnable"), 2);
                    context.success();
                } else {
                    context.error();
                }
            } else {
                context.error();
            }
        } catch (JSONException e) {
            LogUtil.reportException(mContext, "ZuhaoJSBridgesetAppPullRefresh", e);
            context.error();
        }
    }

    private void getClientData(WVCallBackContext context) {
        WVResult result = new WVResult();
        JSONObject deviceInfo = new JSONObject();
        // The device fields are written into a fresh JSONObject, which becomes the data of a
        // default WVResult.
        DeviceInfoJson.fillDeviceInfo(deviceInfo);
        result.setData(deviceInfo);
        context.success(result);
    }

    private void wxPay(String params, final WVCallBackContext context) {
        try {
            JSONObject dataJson = new JSONObject(params);
            // All params become string extras for the router page. Its result goes back to the
            // page in the same code/msg form as in checkEnv.
            Bundle data = toBundle(dataJson);
            ServiceRegistry.getRouter().openPageWithCallback(data, new Callback<Bundle>() {
                @Override
                public void onSuccess(Bundle data) {
                    WVResult successResult = new WVResult("HY_SUCCESS");
                    successResult.addData("code", BundleUtils.getInt(data, "code"));
                    successResult.addData("msg", BundleUtils.getString(data, "msg"));
                    context.success(successResult);
                }

                @Override
                public void onError(int code, String msg) {
                    WVResult failedResult = new WVResult("HY_FAILED");
                    failedResult.addData("code", code);
                    failedResult.addData("msg", msg);
                    context.error(failedResult);
                }
            });
        } catch (Exception e) {
            LogUtil.reportException(mContext, "ZuhaoJSBridgewxPay", e);
            context.error();
        }
    }


    private void setShareContent(String params, WVCallBackContext context) {
        // The raw params string is passed unparsed as the share URL. This only works when the host
        // is a WVWebActivity.
        if (mContext instanceof WVWebActivity) {
            ((WVWebActivity) mContext).getTitleBar().setShareUrl(params);
            context.success();
        } else {
            context.error();
        }
    }

    private void setTitleBar(String params, WVCallBackContext context) {
        try {
            JSONObject dataJson = new JSONObject(params);
            if (mContext instanceof WVWebActivity) {
                // "title" is required, because getString throws when it is missing. An empty title
                // leaves the bar unchanged but still reports success.
                String title = dataJson.getString("title");
                CustomActionBar fragment = ((BaseCustomActivity) mContext).getTitleBar();
                if (EmptyUtils.isNotEmpty(title)) {
                    fragment.setVisibility(View.VISIBLE);
                    fragment.setTitle(title);
                }
                context.success();
            } else {
                context.error();
            }
        } catch (Exception e) {
            context.error();
            LogUtil.logException(e);
        }
    }

    private void openWindow(String params, WVCallBackContext context) {
        try {
            // The raw params string goes straight to navigation. Any exception there is reported
            // and answered with an error instead of success.
            Navigation.navigate(mContext, params);
        } catch (Exception e) {
            LogUtil.reportException(mContext, "ZuhaoJSBridgeopenWindow", e);
            context.error();
            return;
        }
        context.success(new WVResult());
    }

    private void closeWindow(String params, WVCallBackContext context) {
        // The success result is sent after finish() is called on the hosting activity. A context
        // that is not an Activity gets an error message instead.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
            WVResult result = new WVResult();
            context.success(result);
        } else {
            context.error("关闭失败");
        }
    }

    private void toExecScriptPage(String params, WVCallBackContext context) {
        // Running a script in another site is refused unless the current page passes isAppPage.
        if (!isAppPage()) {
            context.error();
            return;
        }
        try {
            JSONObject data = new JSONObject(params);
            // optString gives "" for a missing key, and optBoolean gives false, so absent fields
            // reach ExecScriptActivity as empty values.
            String urlStr = data.optString("url");
            String script = data.optString("json");
            String ua = data.optString("ua");
            String title = data.optString("title");
            boolean showBack = data.optBoolean("showBack");
            ExecScriptActivity.start(mContext, urlStr, script, ua, title, showBack);
            context.success();
        } catch (Exception e) {
            context.error();
            LogUtil.reportException(mContext, "ZuhaoJSBridgetoExecScriptPage", e);
        }
    }

    /** Only a page on one of the app's own domains may have a script run in another site. */
    private boolean isAppPage() {
        // String.valueOf turns a null URL into "null", whose parsed host is null. A null host
        // never matches, so such a page is refused.
        String host = Uri.parse(String.valueOf(mWebView.getUrl())).getHost();
        AppConfigBean config = AppConfigCache.getConfig(mContext);
        // Hosts must be equal, so a subdomain of a configured domain does not match. A null domain
        // entry also parses to a null host and is skipped.
        for (String domain : new String[] {config.zu_web_domain, config.zu_im_domain, config.jym_web_domain, config.jym_coc_domain}) {
            if (host != null && host.equals(Uri.parse(String.valueOf(domain)).getHost())) {
                return true;
            }
        }
        // Hosts that are not among the configured domains are still allowed when the cookie
        // white-domain list contains them.
        return host != null && CookieUtil.getWhiteDomains().contains(host);
    }

    private void loginByNative(String params, WVCallBackContext context) {
        try {
            JSONObject data = new JSONObject(params);
            // A missing "url" reaches UrlNavigator as "".
            String urlStr = data.optString("url");
            UrlNavigator.openUrl(urlStr);
        } catch (Exception e) {
            LogUtil.reportException(mContext, "ZuhaoJSBridgeloginByNative", e);
            context.error();
            return;
        }
        context.success(new WVResult());
    }

    private void goBack(String params, WVCallBackContext context) {
        // The web view's own history is tried first. App-level back navigation runs only when
        // back() returns false, and success is reported either way.
        if (!mWebView.back()) {
            com.gallafen.zuhao.businessbase.nav.Navigation.goBack();
        }
        context.success();
    }

    private void hideStatusBar(String params, WVCallBackContext context) {
        try {
            JSONObject dataJson = new JSONObject(params);
            if (mContext instanceof WVWebActivity) {
                ((BaseCustomActivity) mContext).setActionBarHidden(dataJson.getBoolean("hideStatus"));
                context.success();
            } else {
                context.error();
            }
        } catch (Exception e) {
            context.error();
            LogUtil.reportException(mContext, "ZuhaoJSBridgehideTitleBar", e);
        }
    }

    private void showShareMenu(String params, WVCallBackContext context) {
        // The raw params go to MyShareActivity, and success is reported as soon as that screen is
        // started, not when sharing ends.
        ShareHelper.startShareActivity(mContext, MyShareActivity.class, params);
        context.success();
    }
}
