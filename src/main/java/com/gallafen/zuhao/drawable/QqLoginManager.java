/*
 * Runs QQ sign-in through the Tencent SDK and reports the outcome as one app event. init must run
 * first to create the SDK instance; login opens authorization on the current activity, the
 * activity result has to reach handleLoginResult, and authListener then stores the access token
 * and openid and calls fetchUserInfo. Every outcome, success or failure, is dispatched under the
 * same event name through BizEventRegistry with a succ flag, failures adding a code and message.
 */
package com.gallafen.zuhao.drawable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import app.lifecycle.AppEnvironment2;
import app.log.TtgLog;
import com.tencent.connect.UserInfo;
import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;

public class QqLoginManager {
    /**
     * The instance is created on the first getInstance call, through the JVM's class
     * initialization of this holder.
     */
    private static class SingletonHolder {
        private static final QqLoginManager instance = new QqLoginManager();
    }

    public static QqLoginManager getInstance() {
        return SingletonHolder.instance;
    }

    private Tencent tencent;
    private UserInfo userInfoHelper;

    /**
     * Replaces any earlier Tencent instance; login and fetchUserInfo report code -1001 while this
     * has not run.
     */
    public void init(Context context) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context,
                "com.gallafen.zuhao.FileProvider");
    }

    public void login() {
        if (tencent == null) {
            sendFailureResult(-1001, "QQ登录SDK未初始化");
            return;
        }
        // The authorization UI is opened from whichever activity AppEnvironment2 reports as
        // current at the time of the call.
        tencent.login(AppEnvironment2.getInstance().getCurrentActivity(), "all", authListener);
    }

    public void handleLoginResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are handed to the SDK; any other activity result is ignored
        // here.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
        }
    }

    /**
     * Shared handling for SDK callbacks: a null or empty response, cancel and error each become a
     * failure event, and only a non-empty JSON response reaches handleLoginJson.
     */
    private static class BaseLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                TtgLog.debug("返回为空, 登录失败");
                sendFailureResult(-1001, "返回为空, 登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                sendFailureResult(-1001, "返回为空, 登录失败");
                return;
            }
            TtgLog.debug("登录成功");
            handleLoginJson(jsonResponse);
        }

        protected void handleLoginJson(JSONObject jsonResponse) {
            // 返回结果为json，由各个重写覆盖实现
            throw null;
        }

        @Override
        public void onCancel() {
            TtgLog.debug("onCancel: ");
            sendFailureResult(-2000, "用户取消授权");
        }

        @Override
        public void onError(UiError e) {
            final String errorReason;
            if (e != null) {
                errorReason = e.toString();
            } else {
                errorReason = "登录遇到未知错误";
            }
            TtgLog.debug("onError: " + errorReason);
            sendFailureResult(-1002, errorReason);
        }
    }

    IUiListener authListener = new BaseLoginListener() {
        @Override
        protected void handleLoginJson(JSONObject jsonResponse) {
            TtgLog.debug("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            try {
                // getString throws when a key is absent, which ends in failure code -1004 without
                // fetching user info.
                String accessToken = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                String openId = jsonResponse.getString("openid");
                // If any value is empty the token is not stored, and the session check in
                // fetchUserInfo decides what happens next.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    tencent.setAccessToken(accessToken, expires);
                    tencent.setOpenId(openId);
                }
            } catch (Exception e) {
                sendFailureResult(-1004, "accesstoken 和 openid 解析异常");
                return;
            }
            fetchUserInfo();                         // 获取qq用户信息
        }
    };

    private void fetchUserInfo() {
        if (tencent == null) {
            sendFailureResult(-1001, "QQ登录SDK未初始化");
            return;
        }
        // Stops before requesting user info without a valid session, reporting -1003 instead.
        if (!tencent.isSessionValid()) {
            sendFailureResult(-1003, "QQ登录SDK Session 无效，需要重新授权");
            return;
        }
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                if (uiError != null) {
                    sendFailureResult(uiError.errorCode, uiError.errorMessage);
                    TtgLog.error(uiError.toString());
                }else {
                    sendFailureResult(-9999, "未知错误");
                }
            }

            @Override
            public void onCancel() {
                sendFailureResult(-2000, "取消获取用户信息");
            }

            @Override
            public void onComplete(Object response) {
                if (response == null) {
                    sendFailureResult(-1004, "返回的用户信息为空");
                    return;
                }
                if (!(response instanceof JSONObject)) {
                    sendFailureResult(-1004, "返回的用户信息不是json");
                    return;
                }
                JSONObject json = (JSONObject) response;
                // The success bundle carries the token and openid held by the SDK plus the user
                // info JSON as a string; sendSuccessResult adds succ true.
                BundleBuilder builder = new BundleBuilder();
                builder.putString("accessToken", tencent.getAccessToken());
                builder.putString("openId", tencent.getOpenId());
                builder.putString("userInfo", json.toString());

                sendSuccessResult(builder.getBundle());
            }
        };

        userInfoHelper = new UserInfo(AppEnvironment2.getInstance().getApplication(), tencent.getQQToken());
        userInfoHelper.getUserInfo(listener);
    }


    //*************** 登录结果 ***************************************


    /**
     * QQ登录失败
     */
    private static void sendFailureResult(int errorCode, String errorMsg) {
        BundleBuilder builder = new BundleBuilder();
        // Listeners tell outcomes apart by succ, because success is sent under the same event
        // name.
        builder.putBoolean("succ", false);
        builder.putInt("code", errorCode);
        builder.putString("msg", errorMsg);
        BizEventRegistry
                .getInstance()
                .dispatchEvent("base_biz_account_qq_login_controller_get_user_info", builder.getBundle());
    }

    /**
     * QQ登录成功 获取用户信息成功
     */
    private static void sendSuccessResult(Bundle bundle) {
        // A null bundle is replaced by a new one holding only succ true.
        if (bundle != null) {
            bundle.putBoolean("succ", true);
        }else {
            BundleBuilder builder = new BundleBuilder();
            builder.putBoolean("succ", true);
            bundle = builder.getBundle();
        }
        BizEventRegistry
                .getInstance()
                .dispatchEvent("base_biz_account_qq_login_controller_get_user_info", bundle);
    }
}
