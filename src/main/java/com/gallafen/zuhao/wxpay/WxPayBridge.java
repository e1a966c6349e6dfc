/*
 * Adapts the router interface to the WeChat pay manager. openPage must run first to create the API
 * and register the app id, then openPageWithCallback sends a pay request whose result goes to the
 * callback.
 */
package com.gallafen.zuhao.wxpay;

import android.content.Context;
import android.os.Bundle;

import com.gallafen.base.utils.Callback;
import com.gallafen.zuhao.services.router.Router;

/**
 * 将路由接口桥接到微信支付 SDK。
 */
public class WxPayBridge implements Router {
    /**
     * 初始化微信 API 并注册 appId。
     */
    @Override
    public void openPage(Context activity, String appId) {
        WxPayManager.getInstance().initWxApi(activity);
        WxPayManager.getInstance().registerApp(appId);
    }

    @Override
    public void openPageWithCallback(Bundle request, Callback<Bundle> callback) {
        WxPayManager.getInstance().sendPayRequest(request, callback);
    }


}
