/*
 * Builds native_login_ tracking events that carry the login channel and a step description.
 */
package com.gallafen.zuhao.login;

import com.gallafen.zuhao.init.stat.ClickTracker;

import java.util.HashMap;

public class LoginStatLogger {
    public static void logLoginStep(String channel, String step) {
        logLoginStepWithName(channel, step, "");
    }

    public static void logLoginStepWithName(String channel, String step, String name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginName", channel);
        logLoginEvent(step, name, params);
    }

    /**
     * logLoginStepWithName passes its step as name and its name as step, so the event becomes
     * native_login_ plus the step, with stepInfo set to the name.
     */
    public static void logLoginEvent(String name, String step, HashMap<String, String> params) {
        String logStepW = "native_login_" + name;

        // Null or empty params send nothing. logLoginStepWithName always adds loginName, so its
        // events are always sent.
        if (params != null && params.size() > 0) {
            params.put("stepInfo", step);
            ClickTracker.sendWithParams(true, logStepW, "", "", "", params);
        }
    }
}
