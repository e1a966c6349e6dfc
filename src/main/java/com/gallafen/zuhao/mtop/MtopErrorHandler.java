/*
 * Base for MTOP listeners that turn a failure into a tracking event and a toast. onError and
 * onSystemError feed handleResponse with type 2 and 1 respectively, leaving success handling to
 * subclasses.
 */
package com.gallafen.zuhao.mtop;

import android.text.TextUtils;

import app.util2.ToastUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.login.ui.UrlNavigator;
import com.gallafen.zuhao.init.stat.ClickTracker;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import c.k.h.a.a_2;

public abstract class MtopErrorHandler implements a_2 {

    /**
     * When true, the retCodes FAIL_SYS_SESSION_EXPIRED and FAIL_BIZ_NO_PRIVILEGE show the
     * login-expired toast instead of the usual message.
     */
    private boolean needLoginOnExpired;

    /**
     * Read only inside the expired-session branch, where it opens UrlNavigator with a null url.
     */
    private boolean redirectToLogin;

    /**
     * A null response gives a generic toast chosen by type. Otherwise the checks run in this
     * order: session expiry (when enabled), then ANDROID_SYS_NETWORK_ERROR, then system errors
     * showing the server's retMsg or a default, and last business errors showing extraErrMsg. The
     * tracking event is always sent before the toast.
     */
    public void handleResponse(int failCode, MtopResponse response, Object context, int type) {
        if (response == null) {
            ToastUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(type == 1 ? R.string.mtop_system_error: R.string.mtop_error));
            ClickTracker.sendPage(true, "mtop_on_fail", type == 1 ? "SystemError" : "error", "null==mtopResponse");
            return;
        } else {
            String strRet = response.getRetCode();
            ClickTracker.sendPage(true, "mtop_on_fail", type == 1 ? "SystemError" : "error", strRet);
            if (needLoginOnExpired && (strRet.equals("FAIL_SYS_SESSION_EXPIRED")
                    || strRet.equals("FAIL_BIZ_NO_PRIVILEGE"))
                ) {
                ToastUtils.showToast(BaseApplication.getInstance(), "登录失效，请重新登录");

                if (redirectToLogin) {
                    UrlNavigator.openUrl(null);
                }

            } else {
                if (strRet.equals("ANDROID_SYS_NETWORK_ERROR")) {
                    ToastUtils.showToast(BaseApplication.getInstance(), "网络异常，稍后请重试");
                } else if (type == 1) {
                    ToastUtils.showToast(BaseApplication.getInstance(), TextUtils.isEmpty(response.getRetMsg()) ? BaseApplication.getInstance().getString(R.string.mtop_system_error) : response.getRetMsg());
                } else {
                    showExtraErrorMsg(response.getDataJsonObject());
                }
            }
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        handleResponse(i, mtopResponse, o, 2);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        handleResponse(i, mtopResponse, o, 1);
    }

    /**
     * optString returns an empty string for a missing key, so a null object and an empty or absent
     * extraErrMsg both fall back to R.string.mtop_error.
     */
    public static void showExtraErrorMsg(JSONObject jsonObject) {
        String toastMsg = BaseApplication.getInstance().getString(R.string.mtop_error);
        if (jsonObject != null) {
            String errMsg = jsonObject.optString("extraErrMsg");
            if (!TextUtils.isEmpty(errMsg)) {
                toastMsg = errMsg;
            }
        }

        ToastUtils.showToast(BaseApplication.getInstance(), toastMsg);
    }
}
