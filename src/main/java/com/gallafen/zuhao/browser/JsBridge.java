/*
 * Exposes two methods to page JavaScript. share turns a JSON payload into a plain-text send intent
 * shown through a system chooser, and startZuhaoApp launches another installed app and passes it
 * an auth code. getInterfaceName gives the name under which an instance is meant to be registered
 * with addJavascriptInterface. Both methods act through the activity passed to the constructor.
 */
package com.gallafen.zuhao.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.gallafen.base.utils.PackageUtils;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.share.ShareBean;

public class JsBridge {
    private Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void share(String jsonContent) {
        LogUtil.logDebugWithTag("JsBridgeClient", "icon_share jsonContent=" + jsonContent);
        // Title, content and target URL are joined in that order, and only non-empty ones are
        // kept; title and content each end with a newline. For example, title "A", empty content
        // and URL "u" give "A\nu". Parse failures and other exceptions are only logged.
        try {
            com.gallafen.zuhao.share.ShareBean shareBean = JSON.parseObject(jsonContent, ShareBean.class);
            if (shareBean == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (shareBean.getTitle() != null && shareBean.getTitle().length() > 0) {
                stringBuilder.append(shareBean.getTitle() + "\n");
            }
            if (shareBean.getContent() != null &&
                    shareBean.getContent().length() > 0) {
                stringBuilder.append(shareBean.getContent() + "\n");
            }
            if (shareBean.getTargetUrl() != null &&
                    shareBean.getTargetUrl().length() > 0) {
                stringBuilder.append(shareBean.getTargetUrl());
            }
            // A payload whose three fields are all empty or missing sends nothing.
            if (stringBuilder.length() <= 0) {
                return;
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
            sendIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(sendIntent, "分享到"));
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @JavascriptInterface
    public void startZuhaoApp(String authCode, String appDownloadUrl) {
        LogUtil.logDebugWithTag("JsBridgeClient", "startZuhaoApp authCode = " + authCode + " ,appDownloadUrl = " + appDownloadUrl);
        // Nothing happens when the package is not installed.
        if (PackageUtils.isPackageInstalled(activity, "com.gallafen.lease")) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    PackageManager packageManager = activity.getPackageManager();
                    Intent literaryintent = packageManager
                            .getLaunchIntentForPackage("com.gallafen.lease");

                    literaryintent.putExtra("authCode", authCode);
                    literaryintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(literaryintent);
                }
            };
            // JavascriptInterface methods are called on a WebView background thread, so the launch
            // is posted to the UI thread.
            activity.runOnUiThread(runnable);
        }
    }


    public static String getInterfaceName() {
        return "jiaoyimaoClient";
    }

}
