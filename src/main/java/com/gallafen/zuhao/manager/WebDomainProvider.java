package com.gallafen.zuhao.manager;

import android.content.Context;

import com.gallafen.zuhao.services.token.TokenProvider;

import app.lifecycle.AppEnvironment2;

public class WebDomainProvider implements TokenProvider {
    Context context = AppEnvironment2.getInstance().getApplication();

    @Override
    public String getToken() {
        return AppConfigCache.getConfig(context).zu_web_domain;
    }
}
