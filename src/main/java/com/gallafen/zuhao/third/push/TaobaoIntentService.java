/*
 * Receives Agoo push callbacks, where registration, unregistration and errors are only logged.
 * Each delivered message is unpacked from the intent's "body" JSON along exts, then prodata, then
 * data, turned into a PushMessage and shown as a notification through PushNotifier. Any failure
 * along that chain is logged and swallowed, so a malformed push shows nothing and does not crash
 * the service.
 */
package com.gallafen.zuhao.third.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.push.PushMessage;
import com.gallafen.zuhao.push.PushNotifier;
import com.taobao.agoo.TaobaoBaseIntentService;

import org.json.JSONObject;

public class TaobaoIntentService extends TaobaoBaseIntentService {
    /**
     * 注册成功时的回调
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {
        LogUtil.logDebugWithTag("TaobaoIntentService", "onRegistered registrationId = " + registrationId);
    }

    /**
     * 不再接收推送消息的回调
     */
    @Override
    protected void onUnregistered(Context context, String deviceToken) {
        LogUtil.logDebugWithTag("TaobaoIntentService", "onUnregistered " + deviceToken);
    }

    /**
     * 收到消息的回调
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String body = intent.getStringExtra("body");
            JSONObject bodyJson = new JSONObject(body);
            // optJSONObject returns null when "exts" or "prodata" is absent, so the chained call
            // or the next line throws NullPointerException, which the catch below turns into a log
            // entry.
            JSONObject messageBodyJson = bodyJson.optJSONObject("exts").optJSONObject("prodata");
            String message = messageBodyJson.optString("data");
            PushMessage msg = JSON.parseObject(message, PushMessage.class);
            // 展示通知
            PushNotifier.show(msg, context);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    protected void onError(Context context, String errorMessage) {
        LogUtil.logDebugWithTag("TaobaoIntentService", "onError " + errorMessage);
    }

}
