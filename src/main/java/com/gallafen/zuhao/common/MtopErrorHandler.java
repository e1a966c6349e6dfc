/*
 * Turns a failed MTOP response into a user-facing toast, choosing the text by return code and by
 * the caller's errorType.
 */
package com.gallafen.zuhao.common;

import android.text.TextUtils;

import app.util2.ToastUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.login.ui.UrlNavigator;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MtopErrorHandler {

    /**
     * 是否需要当session过期时提示重新登录
     */
    private boolean sessionValid;

    /**
     * 是否需要当session过期时跳转登录页面
     */
    private boolean loginRedirect;

    /**
     * @param errorType 1 显示接口返回的错误信息，其他值显示返回数据中的错误信息
     */
    public void handleResponse(MtopResponse response, int errorType) {
        // Checks run in order: an expired session or missing privilege when sessionValid is true,
        // then a network error, then the generic message chosen by errorType.
        if (response != null) {
            String errorCode = response.getRetCode();
            if (sessionValid && (errorCode.equals("FAIL_SYS_SESSION_EXPIRED") || errorCode.equals("FAIL_BIZ_NO_PRIVILEGE"))) {
                ToastUtils.showToast(BaseApplication.getInstance(), "登录失效，请重新登录");
                if (loginRedirect) {
                    // 跳转登录页
                    UrlNavigator.openUrl(null);
                }
            } else if (errorCode.equals("ANDROID_SYS_NETWORK_ERROR")) {
                // 网络异常
                ToastUtils.showToast(BaseApplication.getInstance(), "网络缓慢，请求失败，请重新尝试");
            } else {
                //是否显示接口返回的错误信息
                if (errorType == 1) {
                    // With errorType 1 the server's retMsg is shown, falling back to the
                    // mtop_system_error string when it is empty.
                    ToastUtils.showToast(BaseApplication.getInstance(),
                            !TextUtils.isEmpty(response.getRetMsg()) ?
                                    response.getRetMsg() : BaseApplication.getInstance().getString(R.string.mtop_system_error));
                } else {
                    showErrorMessage(response.getDataJsonObject());
                }
            }
        } else {
            // With no response at all, errorType 1 shows mtop_system_error and any other value
            // shows mtop_error.
            if (errorType == 1) {
                ToastUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.mtop_system_error));
            } else {
                ToastUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.mtop_error));
            }
        }
    }

    /**
     * Shows the extraErrMsg field of the response data when non-empty; a null object or a missing
     * field, which optString returns as an empty string, falls back to mtop_error.
     */
    public static void showErrorMessage(JSONObject data) {
        String message = BaseApplication.getInstance().getString(R.string.mtop_error);
        if (data != null) {
            String extraErrMsg = data.optString("extraErrMsg");
            if (!TextUtils.isEmpty(extraErrMsg)) {
                message = extraErrMsg;
            }
        }
        ToastUtils.showToast(BaseApplication.getInstance(), message);
    }

}
