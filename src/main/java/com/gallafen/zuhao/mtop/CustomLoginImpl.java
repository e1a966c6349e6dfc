/*
 * Adapts the app's login service to the c_2 login interface that MtopHelper registers for requests
 * needing login. It reports login state, user id and token from ServiceRegistry, and only logs the
 * remaining calls.
 */
package com.gallafen.zuhao.mtop;

import android.os.Bundle;
import android.util.Log;

import com.gallafen.zuhao.services.ServiceRegistry;

import com.taobao.tao.remotebusiness.login.d_2;
import com.taobao.tao.remotebusiness.login.h;

public class CustomLoginImpl implements com.taobao.tao.remotebusiness.login.c_2 {
    public CustomLoginImpl() {
    }

    @Override
    public void login(h loginResultHandler, boolean autologin) {
        Log.d("CustomizedLoginImpl", "login");
        if (ServiceRegistry.getLogin().isLoggedIn()) {
            loginResultHandler.b();
        } else {
            loginResultHandler.c();
        }
    }

    @Override
    public boolean isLogining() {
        Log.d("CustomizedLoginImpl", "isLogining");
        return false;
    }

    @Override
    public d_2 getLoginContext() {
        Log.d("CustomizedLoginImpl", "getLoginContext");
        d_2 loginContext = new d_2();
        // The user id goes into field b as a string and the token into a; unlike isSessionValid,
        // this assumes the login service is already registered.
        loginContext.b = String.valueOf(ServiceRegistry.getLogin().getUserId());
        loginContext.a = ServiceRegistry.getLogin().getToken();
        return loginContext;
    }

    @Override
    public boolean isSessionValid() {
        // Stats from the consent dialogs are sent before SdkInitManager registers the login
        // service; without it there is no session.
        boolean valid = ServiceRegistry.getLogin() != null && ServiceRegistry.getLogin().isLoggedIn();
        Log.d("CustomizedLoginImpl", "isSessionValid " + valid);
        return valid;
    }

    @Override
    public void a(Bundle b) {
        Log.d("CustomizedLoginImpl", "setSessionInvalid");
    }
}
