package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;

import java.util.Map;

/**
 * Stand-in for the UCC member SDK (not served), which signs in with third-party accounts. It
 * starts; with no Taobao account service behind it, each sign-in answers as cancelled.
 */
public class AliMemberSDK {

    private static Environment environment = Environment.ONLINE;
    private static boolean initialized;

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static void init(Context context, String appName, InitResultCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static <T> T getService(Class<T> type) {
        if (type != UccService.class) {
            return null;
        }
        return type.cast(new UccService() {
            @Override
            public void uccOAuthLogin(android.app.Activity activity, String site, Map<String, String> params, UccCallback callback) {
                callback.onFail(null, -1, "cancel");
            }

            @Override
            public void cleanUp() {
            }
        });
    }
}
