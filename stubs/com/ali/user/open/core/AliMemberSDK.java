package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;

/**
 * Stand-in for the UCC member SDK (not served), which signs in with third-party accounts. It
 * starts; sign-in itself is the UCC service stand-in's (login area).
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
}
