/*
 * Ties the app's activity lifecycle hooks to the two login helpers: init sets up WxApiHelper and
 * QqLoginManager with the application context, start calls WxApiHelper's login, stop calls
 * QqLoginManager's login, and activity results go to QqLoginManager.
 */
package com.gallafen.zuhao.drawable;

import android.content.Intent;

import app.lifecycle.AppEnvironment2;
import com.gallafen.zuhao.services.login.ActivityLifecycle;

/**
 * 用于初始化第三方SDK使用管理类
 */

public class ThirdPartyLoginManager implements ActivityLifecycle{
    @Override
    public void start() {
        WxApiHelper.getInstance().login();
    }

    @Override
    public void stop() {
        QqLoginManager.getInstance().login();
    }

    @Override
    public void init() {
        WxApiHelper.getInstance().init(AppEnvironment2.getInstance().getApplication());
        QqLoginManager.getInstance().init(AppEnvironment2.getInstance().getApplication());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QqLoginManager.getInstance().handleLoginResult(requestCode,resultCode,data);
    }
}
