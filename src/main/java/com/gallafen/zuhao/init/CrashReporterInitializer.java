/*
 * Turns on crash reporting and then APM monitoring, both keyed by the given app key.
 * initCrashReporter reads the version, channel and user id once and passes the same values to the
 * crash reporter and to startApmMonitor. startApmMonitor sets up the REST reporter on the calling
 * thread and finishes APM setup on a background task.
 */
package com.gallafen.zuhao.init;

import android.content.Context;
import android.os.Build;

import app.apm.config.ApmConfig;
import app.apm.launch.LaunchActivities;
import app.apm.log.ApmLog;
import app.report.RestReporter;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.gallafen.base.utils.LauncherUtils;
import com.gallafen.base.utils.ThreadUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.AppInfo;
import com.gallafen.zuhao.common.UtdidHelper;
import com.gallafen.zuhao.channel.ChannelManager;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.taobao.monitor.adapter.SimpleApmInitiator;

import java.util.HashMap;

public class CrashReporterInitializer {
    public static void initCrashReporter(String appKey) {
        BaseApplication context = BaseApplication.getInstance();
        String appVersion = AppInfo.getVersionName(context);
        String Channel = ChannelManager.getChannel(context);
        // Concatenating with an empty string turns whatever getUserId returns into text before it
        // goes to both reporters.
        String userId = ServiceRegistry.getLogin().getUserId() + "";

        ReporterConfigure config = new ReporterConfigure();
        config.setEnableDebug(true);
        config.setEnableDumpSysLog(true);
        config.setEnableDumpRadioLog(true);
        config.setEnableDumpEventsLog(true);
        config.setEnableCatchANRException(true);
        config.setEnableANRMainThreadOnly(true);
        config.setEnableDumpAllThread(true);
        config.enableDeduplication = false;
        // The reporter identity is the app key plus "@android", so key "123" gives "123@android";
        // startApmMonitor builds the same string for RestReporter.
        MotuCrashReporter.getInstance().enable(context, appKey + "@android", appKey, appVersion, Channel, userId, config);
        // Lifecycle callbacks are registered after enable has configured the reporter.
        MotuCrashReporter.getInstance().registerLifeCallbacks(BaseApplication.getInstance());
        startApmMonitor(appKey, context, appVersion, Channel, userId);
    }

    /**
     * 开启APM监控..
     */
    private static void startApmMonitor(final String appKey, Context context, final String appVersion, final String channel, String userId) {
        // Skipped on Nexus 5X devices running Android 6.0.1
        if ("Nexus 5X".equals(LauncherUtils.getDeviceModel()) && "6.0.1".equals(Build.VERSION.RELEASE)) {
            return;
        }
        RestReporter.getInstance().init(context, appKey + "@android", appKey, appVersion, channel, userId);
        // The APM initiator, its config map and the launch-activity entry are set up off the
        // calling thread, so initCrashReporter returns before APM is ready. Only appKey,
        // appVersion and channel are captured; userId is not part of the APM config.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ApmConfig.enabled = true;
                ApmLog.setEnabled(false);
                HashMap<String, Object> configs = new HashMap<>();
                configs.put("deviceId", UtdidHelper.getUtdid());
                configs.put("onlineAppKey", appKey);
                configs.put("appVersion", appVersion);
                configs.put("process", "com.gallafen.zuhao");
                configs.put("channel", channel);
                new SimpleApmInitiator().init(BaseApplication.instance, configs);
                LaunchActivities.add("com.gallafen.zuhao.activity.SplashActivity");
            }
        });
    }
}
