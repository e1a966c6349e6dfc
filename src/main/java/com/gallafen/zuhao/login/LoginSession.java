/*
 * Stores the logged-in user's uid, session id and name in default preferences and keeps other
 * layers in step. Saving and clearing both update the network session and the web view cookies,
 * and both broadcast a login status change event. A user counts as logged in only when a non-empty
 * session id is stored.
 */
package com.gallafen.zuhao.login;

import android.text.TextUtils;

import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.mtop.MtopHelper;
import com.gallafen.zuhao.ui.user.model.UserCenterApi;
import com.gallafen.zuhao.webview.CookieUtil;

/**
 * User Session 管理。
 */
public class LoginSession {

    public static void saveSession(LoginUser user) {
        DefaultPrefs.putLong("key_login_uid", user.uid);
        DefaultPrefs.putString("key_login_jym_session_id", user.jymSessionId);
        DefaultPrefs.putString("key_login_user_name", user.userName);
        // The uid goes to the network layer as a decimal string, for example 42 becomes "42".
        MtopHelper.registerSession(user.jymSessionId, String.valueOf(user.uid));
        CookieUtil.syncSessionToWebView();
        BizEventRegistry.getInstance().dispatchEvent("base_biz_home_login_status_change", user.toBundle());
        UserCenterApi.uploadDeviceContext("login");
    }

    public static long getLoggedUid() {
        return DefaultPrefs.getLong2("key_login_uid");
    }

    public static LoginUser loadUser() {
        long uid = DefaultPrefs.getLong2("key_login_uid");
        String jymSessionId = DefaultPrefs.getString2("key_login_jym_session_id", "");
        String userName = DefaultPrefs.getString2("key_login_user_name", "");
        // Only the session id decides the result, so a stored session id with uid 0 still yields a
        // user.
        if (!TextUtils.isEmpty(jymSessionId)) {
            return new LoginUser(uid, jymSessionId, userName);
        }
        return null;
    }

    public static boolean hasLoggedInUser() {
        LoginUser user = loadUser();
        return user != null;
    }

    public static void clearSession() {
        // 清除登录信息前先上报一次 logout
        UserCenterApi.uploadDeviceContext("logout");
        DefaultPrefs.putLong("key_login_uid", 0L);
        DefaultPrefs.putString("key_login_jym_session_id", "");
        DefaultPrefs.putString("key_login_user_name", "");
        // The bundle of an empty LoginUser tells listeners that the user is now logged out.
        BizEventRegistry.getInstance().dispatchEvent("base_biz_home_login_status_change", new LoginUser().toBundle());
        MtopHelper.logout2();
        CookieUtil.clearSession();
    }

    public static String getSessionId() {
        // Returns an empty string, not null, when no session is stored.
        return DefaultPrefs.getString2("key_login_jym_session_id", "");
    }
}
