/*
 * Builds and sends RalviTix tracking events from an event id plus optional action, memo, page and
 * free-form parameters. Each method takes its event from the shared RequestBuilder singleton and
 * fills standard params such as "a1" to "a3" and "terminal". The richer variants also pack the
 * same values into one "args" string through mapToArgs. The sendBackground overloads only prefix
 * the id with "background_" and delegate to the matching sendPage overload.
 */
package com.gallafen.zuhao.init.stat;

import android.text.TextUtils;

import app.ralvitix.RalviTixEvent;

import com.gallafen.zuhao.common2.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds RalviTix events. Every send path adds the current time in ms as "t", then commits at once
 * when isImmediately is true or queues it for the batch upload otherwise.
 */
public class ClickTracker {

    /**
     * An id "login" is sent as "background_login" with no extra params.
     */
    public static void sendBackground(boolean isImmediately, String acAction) {
        sendPage(isImmediately, prefixBackground(acAction));
    }

    @Deprecated
    public static void sendPage(boolean isImmediately, String eventId) {
        RalviTixEvent tracker = RequestBuilder.getInstance().getTracker(eventId);
        tracker.addParam("t", String.valueOf(System.currentTimeMillis()));
        LogUtil.logDebugWithTag("AppStatClient", "isImmediately=" + isImmediately + " " + tracker.toJsonString());
        if (isImmediately) {
            tracker.commit();
        } else {
            tracker.submit();
        }
    }

    @Deprecated
    public static void sendBackground(boolean isImmediately, String eventId, String action) {
        sendPage(isImmediately, prefixBackground(eventId), action);
    }

    @Deprecated
    public static void sendPage(boolean isImmediately, String eventId, String action) {
        RalviTixEvent tracker = RequestBuilder.getInstance().getTracker(eventId);
        tracker.addParam("a1", action);
        tracker.addParam("t", String.valueOf(System.currentTimeMillis()));
        LogUtil.logDebugWithTag("AppStatClient", "isImmediately=" + isImmediately + " " + tracker.toString());
        if (isImmediately) {
            tracker.commit();
        } else {
            tracker.submit();
        }
    }

    @Deprecated
    public static void sendBackground(boolean isImmediately, String eventId, String action, String memo) {
        sendPage(isImmediately, prefixBackground(eventId), action, memo);
    }

    @Deprecated
    public static void sendPage(boolean isImmediately, String eventId, String action, String memo) {
        // The args map repeats a1 and a2, so the packed "args" string carries them alongside the
        // separate top-level params.
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("a1", action);
        args.put("a2", memo);

        RalviTixEvent tracker = RequestBuilder.getInstance().getTracker(eventId);
        tracker.addParam("a1", action);
        tracker.addParam("a2", memo);
        tracker.addParam("terminal", "android");
        tracker.addParam("args", mapToArgs(args));
        tracker.addParam("t",  String.valueOf(System.currentTimeMillis()));
        LogUtil.logDebugWithTag("AppStatClient", "isImmediately=" + isImmediately + " " + tracker.toJsonString());
        if (isImmediately) {
            tracker.commit();
        } else {
            tracker.submit();
        }
    }

    @Deprecated
    public static void sendBackground(boolean isImmediately, String eventId, String action, String memo, String activityPage) {
        sendPage(isImmediately, prefixBackground(eventId), action, memo, activityPage);
    }

    @Deprecated
    public static void sendPage(boolean isImmediately, String eventId,
                                String action, String memo, String activityPage) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("a1", action);
        args.put("a2", memo);
        args.put("a3", activityPage);

        // Adds a3 for the activity page both as a top-level param and inside args. A null action,
        // memo or page still goes into args as the text "null".
        RalviTixEvent tracker = RequestBuilder.getInstance().getTracker(eventId);
        tracker.addParam("a1", action);
        tracker.addParam("a2", memo);
        tracker.addParam("a3", activityPage);
        tracker.addParam("terminal", "android");
        tracker.addParam("args", mapToArgs(args));
        tracker.addParam("t",  String.valueOf(System.currentTimeMillis()));
        LogUtil.logDebugWithTag("AppStatClient", "isImmediately=" + isImmediately + " " + tracker.toJsonString());
        if (isImmediately) {
            tracker.commit();
        } else {
            tracker.submit();
        }
    }

    /**
     * Unlike the other paths, "args" is attached only when params is non-null. A null map sends a1
     * to a3 as top-level params without any "args" string.
     */
    public static void sendWithParams(boolean isImmediately, String eventId, String a1, String a2, String a3, Map<String, String> params) {
        RalviTixEvent tracker = RequestBuilder.getInstance().getTracker(eventId);
        tracker.addParam("a1", a1);
        tracker.addParam("a2", a2);
        tracker.addParam("a3", a3);
        tracker.addParam("terminal", "android");
        tracker.addParam("t",  String.valueOf(System.currentTimeMillis()));

        Map<String, Object> args = new HashMap<String, Object>();
        args.put("a1", a1);
        args.put("a2", a2);
        args.put("a3", a3);
        if(params != null) {
            for(Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty or null value are dropped. A key for which
                // tracker.containsParam is true is skipped entirely and does not go into args
                // either, so the fixed params set above take precedence.
                if(!TextUtils.isEmpty(value) && !tracker.containsParam(key)) {
                    // These keys become top-level params only and are kept out of "args"
                    if("eventId".equals(key) || "spm".equals(key) || "page".equals(key) || "webFrom".equals(key)) {
                        tracker.addParam(key, value);
                    } else {
                        if("a1".equals(key) || "a2".equals(key) || "a3".equals(key)) {
                            tracker.addParam(key, value);
                        }
                        // Every other key lands in args. For example, params {spm=s, foo=bar} put
                        // spm on the event and yield args such as {a1=x`a2=y`a3=z`foo=bar}, in the
                        // map's iteration order.
                        args.put(key, value);
                    }
                }
            }
            tracker.addParam("args", mapToArgs(args));
        }
        LogUtil.logDebugWithTag("AppStatClient", "isImmediately=" + isImmediately + " " + tracker.toJsonString());
        if (isImmediately) {
            tracker.commit();
        } else {
            tracker.submit();
        }
    }

    /**
     * Packs the map with mapToArgs and hands everything to commitDetailed; a null or empty map
     * yields an empty "args" value.
     */
    public static void sendDetailed(String webFrom, String eventId,
            Map<String, Object> map, String spm, String bizCode, String page) {
        commitDetailed(webFrom, eventId, mapToArgs(map), spm, bizCode, page);
    }

    /**
     * Always commits immediately: there is no isImmediately choice, and nothing goes through the
     * batch queue.
     */
    public static void commitDetailed(String webFrom, String eventId,
                                      String argMap, String spm, String bizCode, String page) {
        RalviTixEvent tracker = RequestBuilder.getInstance().getTracker(eventId);
        tracker.addParam("eventId", spm);
        tracker.addParam("spm", bizCode);
        tracker.addParam("page", page);
        tracker.addParam("webFrom", webFrom);
        tracker.addParam("terminal", "android");
        tracker.addParam("args", argMap);
        tracker.commit();
    }

    /**
     * Treats null and an empty map alike, which lets mapToArgs accept a null map.
     */
    public static boolean isEmpty(Map map) {
        if (map == null || map.isEmpty()) return true;
        return false;
    }

    /**
     * Writes each entry as key=value followed by a backtick and wraps the result in braces. For
     * example, {a1=x, a2=y} gives "{a1=x`a2=y}" in HashMap iteration order, and null values print
     * as "null".
     */
    public static String mapToArgs(Map<String, Object> map) {
        if (isEmpty(map))
            return "";
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
        sb.append("{");

        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("`");
        }
        // Removes the backtick after the last pair; the isEmpty return above guarantees that at
        // least one pair, and so one backtick, was written.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }

    private static String prefixBackground(String acAction) {
        return ("background_" + acAction);
    }
}
