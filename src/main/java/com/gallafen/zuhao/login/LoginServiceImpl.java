/*
 * Implements the login service by delegating the login-state queries, local logout and login to
 * LoginSession, which keeps the session in preferences. loginWithCallback sends a server-side
 * logout with the current token. Its onSuccess clears the local session, shows a toast, sends a
 * native_exit success event and reports success. The handleResponse override sends a native_exit
 * failure event and calls onError with -1.
 */
package com.gallafen.zuhao.login;

import android.content.Context;
import android.os.Bundle;

import com.gallafen.base.utils.Callback;
import app.util2.ToastUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.login.api.LoginApi;
import com.gallafen.zuhao.mtop.MtopErrorHandler;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.services.login.LoginService;

import app.lifecycle.AppEnvironment2;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LoginServiceImpl implements LoginService {
    @Override
    public boolean isLoggedIn() {
        return LoginSession.hasLoggedInUser();
    }

    @Override
    public long getUserId() {
        return LoginSession.getLoggedUid();
    }

    @Override
    public String getToken() {
        return LoginSession.getSessionId();
    }

    @Override
    public void logout() {
        LoginSession.clearSession();
    }

    @Override
    public void loginWithParams(Bundle params) {
        // The bundle is turned into a LoginUser and saved, which also registers the network
        // session and notifies listeners.
        LoginSession.saveSession(new LoginUser().fromBundle(params));
    }

    @Override
    public void loginWithCallback(Callback<String> callback) {
        // The token is read through the service registry before the request is sent, so the
        // request still carries the session that is about to be cleared.
        LoginApi.logout(ServiceRegistry.getLogin().getToken(), new MtopErrorHandler() {
            @Override
            public void handleResponse(int loaderId, MtopResponse mtopResponse, Object arg, int status) {
                super.handleResponse(loaderId, mtopResponse, arg, status);
                ClickTracker.sendPage(true, "native_exit", "fail");
                callback.onError(-1, "");
            }

            @Override
            public void onSuccess(int loaderId, MtopResponse response, BaseOutDo donObject, Object arg) {
                // The local session is cleared only in this success path, so a failed request
                // leaves the user logged in locally.
                ServiceRegistry.getLogin().logout();
                Context context = AppEnvironment2.getInstance().getApplication();
                ToastUtils.showToast(context, context.getResources().getString(R.string.logout_succ));
                ClickTracker.sendPage(true, "native_exit", "success");
                callback.onSuccess("");
            }
        });
    }
}
