/*
 * Gathers app identity values from their separate sources: version data from AppInfoUtil, the
 * channel from ChannelManager, the environment from the cached config and the id from
 * DeviceIdHelper.
 */
package com.gallafen.zuhao.common;

import android.content.Context;

import com.gallafen.zuhao.channel.ChannelManager;
import com.gallafen.zuhao.manager.AppConfigCache;

import app.info.AppInfoUtil;

/**
 * The app's version, channel, environment and device id in one place.
 */
public class AppInfo {

    public static int getVersionCode(Context context) {
        return AppInfoUtil.INSTANCE.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return AppInfoUtil.INSTANCE.getVersionName(context);
    }

    public static String getChannel(Context context) {
        return ChannelManager.getChannel(context);
    }

    /** The configured environment ("daily", "pre" or "online") as AppEnvironment's 0, 1, 2. */
    public static int getEnvMode(Context context) {
        // Any value other than "daily" or "pre", null included, counts as online.
        String env = AppConfigCache.getConfig(context).env;
        if ("daily".equals(env)) {
            return AppEnvironment.EnvEnum.TEST.getEnvMode();
        }
        if ("pre".equals(env)) {
            return AppEnvironment.EnvEnum.PREPARE.getEnvMode();
        }
        return AppEnvironment.EnvEnum.ONLINE.getEnvMode();
    }

    /**
     * The context is not used; the id comes from DeviceIdHelper alone.
     */
    public static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceUuid();
    }
}
