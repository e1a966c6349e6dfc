/*
 * Handles taps on pushed notifications. The Agoo base activity hands over the tapped message's
 * intent, which is reported as clicked, parsed the same way as TaobaoIntentService does (body,
 * exts, prodata, data) and forwarded to SplashActivity before this activity finishes. The splash
 * screen gets the PushMessage under "push_msg", with "main_intent_action" set to "push_msg", only
 * when parsing succeeds; otherwise it starts with no extras.
 */
package com.gallafen.zuhao.third.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gallafen.zuhao.activity.SplashActivity;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.push.PushMessage;
import com.taobao.agoo.BaseNotifyClickActivity;
import com.taobao.agoo.TaobaoRegister;

import org.json.JSONObject;

public class ThirdNotifyClickedActivity extends BaseNotifyClickActivity {
    /**
     * Set in onCreate and read inside the posted Runnable, so onCreate must have run before
     * onMessage's work executes.
     */
    private Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
    }

    @Override
    public void onMessage(final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no intent there is nothing to report or parse, so the app is simply opened
                // at SplashActivity and this activity closes.
                if (null == intent) {
                    LogUtil.logErrorWithTag("ThirdNotifyClicked", "null == intent and start HomeActivity");
                    startActivity(new Intent(activityContext, SplashActivity.class));
                    finish();
                    return;
                }

                String msgId = intent.getStringExtra("id");
                LogUtil.logDebugWithTag("ThirdNotifyClicked", "onMessage msgId=" + msgId);
                // msgId can be null if the extra is missing; it is passed on as is.
                TaobaoRegister.clickMessage(activityContext, msgId, null);

                String body = intent.getStringExtra("body");
                LogUtil.logDebugWithTag("ThirdNotifyClicked", "onMessage body=" + body);

                // From here on the name intent refers to this new splash intent, shadowing the
                // received one.
                Intent intent = new Intent(activityContext, SplashActivity.class);
                // parseMessage runs twice, once for the check and once for the extra, each time
                // parsing the body from scratch.
                if (parseMessage(body) != null) {
                    intent.putExtra("push_msg", parseMessage(body));
                    intent.putExtra("main_intent_action", "push_msg");
                }
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Returns null for a null or empty body and for any parse failure, such as missing "exts" or
     * "prodata" or bad JSON in "data".
     */
    private PushMessage parseMessage(String rawBody) {
        if (TextUtils.isEmpty(rawBody)) {
            return null;
        }
        PushMessage msg = null;
        try {
            JSONObject bodyJson = new JSONObject(rawBody);
            JSONObject messageBodyJson = bodyJson.optJSONObject("exts").optJSONObject("prodata");
            String message = messageBodyJson.optString("data");
            msg = JSON.parseObject(message, PushMessage.class);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return msg;
    }

}
