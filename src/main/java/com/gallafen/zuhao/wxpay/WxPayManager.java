/*
 * Holds one lazily created instance that wraps the WeChat open SDK API, the registered app id and
 * a weak reference to the caller's result callback. initWxApi must be called before registerApp
 * and sendPayRequest. Without it, registration is skipped and payment fails with -1001.
 * sendPayRequest checks the order bundle, copies its fields into a PayReq and sends it.
 */
package com.gallafen.zuhao.wxpay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.TtgLog;
import com.gallafen.base.utils.BundleUtils;
import com.gallafen.base.utils.Callback;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WxPayManager {
    private IWXAPI wxApi = null;
    private String appId = null;
    /**
     * The reference is weak, so the manager does not keep the caller alive. Once the callback is
     * collected, results go to a placeholder that only logs.
     */
    private WeakReference<Callback<Bundle>> resultCallback;

    public static WxPayManager getInstance() {

        return SingletonHolder.instance;
    }

    public void initWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, null);
    }

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization runs only once.
     */
    private static class SingletonHolder {
        private static final WxPayManager instance = new WxPayManager();
    }

    private WxPayManager() {

    }

    public void registerApp(String appId) {
        // When the API is missing the app id is not stored, and a later pay request fails the init
        // check with -1001.
        if (wxApi == null)
            return;
        this.appId = appId;
        wxApi.registerApp(appId);
    }

    public void sendPayRequest(Bundle data, Callback<Bundle> src) {
        // The callback is stored before validation so that each error below reaches it through
        // getResultCallback.
        this.resultCallback = new WeakReference<>(src);
        if (wxApi == null) {
            getResultCallback().onError(-1001, "微信支付接口未初始化");
            return;
        }
        if (data == null) {
            getResultCallback().onError(-1002, "订单信息为空");
            return;
        }

        // The order's appId must exactly match the value passed to registerApp, otherwise the
        // request is rejected with -1002.
        if (!TextUtils.equals(BundleUtils.getString(data, "appId"), appId)) {
            getResultCallback().onError(-1002, "appid与客户端的appid不一致");
            return;
        }
        PayReq request = new PayReq();

        request.appId = BundleUtils.getString(data, "appId");
        request.partnerId = BundleUtils.getString(data, "partnerId");
        request.prepayId = BundleUtils.getString(data, "prepayId");
        request.packageValue = BundleUtils.getString(data, "packageValue");
        request.nonceStr = BundleUtils.getString(data, "nonceStr");

        request.timeStamp = BundleUtils.getString(data, "timeStamp");

        request.sign = BundleUtils.getString(data, "sign");
        request.extData = BundleUtils.getString(data, "extData");

        request.signType = BundleUtils.getString(data, "signType");
        // A wxPayReq event with the prepay id is sent before the request goes to WeChat.
        ServiceRegistry.getExtension().sendEventWithAction(true, "wxPayReq", request.prepayId);
        wxApi.sendReq(request);
    }

    @NonNull
    public Callback<Bundle> getResultCallback() {
        Callback<Bundle> callback = null;
        if (resultCallback != null) {
            callback = resultCallback.get();
        }

        // Never returns null: a placeholder that only logs a warning takes the place of a missing
        // or collected callback.
        if (callback == null) {
            callback = new Callback<Bundle>() {
                @Override
                public void onSuccess(Bundle object) {
                    TtgLog.warn("wxPay接口传入的 resultCallback 为 null");
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    TtgLog.warn("wxPay接口传入的 resultCallback 为 null");
                }
            };
        }

        return callback;
    }
}
