/*
 * Reacts to an mtop failure by comparing its return code with three login-related codes. When
 * autoHandle is set and one of them matches, it shows a login-expired toast, and if toLoginPage is
 * set it also calls UrlNavigator.openUrl with null.
 */
package com.gallafen.zuhao.attention;

import app.util2.ToastUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.login.ui.UrlNavigator;

import mtopsdk.mtop.domain.MtopResponse;

class MtopErrorHandler {
    public static void handleMtopError(MtopResponse response, int category, boolean autoHandle, boolean toLoginPage) {
        if (response != null) {
            String ret = response.getRetCode();
            // 登录失效时提示，并按需跳转
            boolean needLogin = autoHandle && (ret.equals("FAIL_SYS_SESSION_EXPIRED") || ret.equals("FAIL_BIZ_NO_PRIVILEGE") || ret.equals("ANDROID_SYS_LOGIN_FAIL"));

            if (needLogin) {
                ToastUtils.showToast(BaseApplication.getInstance(), "登录失效，请重新登录");
                if (toLoginPage) {
                    UrlNavigator.openUrl(null);
                }
            }
        }
    }
}
