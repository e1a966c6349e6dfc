/*
 * Registers the application with UTAnalytics through an anonymous IUTApplication that answers the
 * SDK's queries on demand. Version and channel values are read from RuntimeInfo at each call,
 * request signing uses the given app key, the SDK's own crash handling is switched off and its
 * logging is on.
 */
package com.gallafen.zuhao.init;

import com.gallafen.zuhao.BaseApplication;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import app.info.RuntimeInfo;

public class UtAnalyticsInitializer {
    public static void initUtAnalytics(final String appKey) {
        UTAnalytics.getInstance().setAppApplicationInstance(BaseApplication.instance, new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return RuntimeInfo.getInstance().getVersionName();
            }

            @Override
            public String getUTChannel() {
                return RuntimeInfo.getInstance().getUserId();
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                // A new authentication object is built each time the SDK asks, each one carrying
                // the appKey captured from initUtAnalytics.
                return new UTSecuritySDKRequestAuthentication(appKey);
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }

            @Override
            public boolean isUTLogEnable() {
                return true;
            }
        });
    }
}
