package com.taobao.agoo;

import android.content.Context;

/**
 * Stand-in for the Agoo push SDK (not served). There is no push service to register with, so a
 * registration fails with NO_PUSH_SERVICE; messages reach the app's service only as intents
 * delivered to it.
 */
public class TaobaoRegister {

    private static String messageService;

    public static void setEnv(Context context, int env) {
    }

    public static void setAgooMsgReceiveService(String serviceClassName) {
        messageService = serviceClassName;
    }

    public static void register(Context context, String tag, String appKey, String appSecret, String ttid,
                                IRegister callback) {
        if (callback != null) {
            callback.onFailure("NO_PUSH_SERVICE", "no push service is reachable");
        }
    }

    /** Reports a message as opened; there is no service to report to. */
    public static void clickMessage(Context context, String messageId, String extData) {
    }
}
