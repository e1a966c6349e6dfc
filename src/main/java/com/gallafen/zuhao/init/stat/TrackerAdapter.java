/*
 * Implements Tracker by forwarding each call to a ClickTracker static method. sendDetailedEvent
 * first repacks its named values and extra map into one params map for sendWithParams.
 */
package com.gallafen.zuhao.init.stat;

import android.text.TextUtils;

import com.gallafen.zuhao.tracking.Tracker;

import java.util.HashMap;
import java.util.Map;

public class TrackerAdapter implements Tracker {
    @Override
    public void sendEvent(boolean isImmediately, String eventId) {
        ClickTracker.sendPage(isImmediately, eventId);
    }

    @Override
    public void sendEventWithAction(boolean isImmediately, String eventId, String a1) {
        ClickTracker.sendPage(isImmediately, eventId, a1);
    }

    @Override
    public void sendEventWithArgs(boolean isImmediately, String eventId, String a1, String a2) {
        ClickTracker.sendPage(isImmediately, eventId, a1, a2);
    }

    @Override
    public void sendEventWithParams(boolean isImmediately, String eventId, String a1, String a2, String a3, Map<String, String> params) {
        ClickTracker.sendWithParams(isImmediately, eventId, a1, a2, a3, params);
    }

    @Override
    public void sendDetailedEvent(boolean isImmediately, String webFrom, String eventId, String spm, String bizCode, String page, Map<String, String> map) {
        Map<String, String> params = new HashMap<>();
        params.put("action", webFrom);
        params.put("page", eventId);
        params.put("eventId", spm);
        params.put("spm", bizCode);
        params.put("webFrom", page);
        // Map entries with empty values are dropped here. Later entries overwrite the five named
        // values above when keys collide, so a map entry page=p2 replaces the value stored under
        // "page".
        if(map != null) {
            for(Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if(!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }
        // The first parameter, webFrom, is also used as the event id of the tracked event, and a1
        // to a3 are passed as empty strings.
        ClickTracker.sendWithParams(isImmediately, webFrom, "", "", "", params);
    }
}
