/*
 * Login contract covering status, login by callback or by parameter Bundle, logout, and reads of
 * the token and user id.
 */
package com.gallafen.zuhao.services.login;

import android.os.Bundle;

import com.gallafen.base.utils.Callback;

/**
 * 登录服务
 *
 */
public interface LoginService {
    boolean isLoggedIn();

    void loginWithCallback(Callback<String> callback);

    void loginWithParams(Bundle params);

    void logout();

    String getToken();

    long getUserId();
}
