package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK (not served). QQ sign-in and sharing are not rebuilt: each login or
 * share answers as if the user cancelled, unless a test has set nextResult, which the next one
 * completes with instead.
 */
public class Tencent {

    /** What the next login or share completes with; null means cancelled. Only tests set it. */
    public static Object nextResult;

    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent();
    }

    private static void answer(IUiListener listener) {
        Object result = nextResult;
        nextResult = null;
        if (result == null) {
            listener.onCancel();
        } else {
            listener.onComplete(result);
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    /** Results come straight to the listener, so there is nothing to pick up here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public boolean isSessionValid() {
        return token.accessToken != null && token.openId != null;
    }

    public String getAccessToken() {
        return token.accessToken;
    }

    public String getOpenId() {
        return token.openId;
    }

    public QQToken getQQToken() {
        return token;
    }
}
