/*
 * Resolves the app channel at most once per process. It checks the memory cache, then the stored
 * preference, then the value read from the APK, and persists the result so later launches skip the
 * APK read.
 */
package com.gallafen.zuhao.channel;

import android.content.Context;
import android.text.TextUtils;

import app.lifecycle.AppEnvironment2;
import app.log.TtgLog;

public class ChannelManager {
    public static String defaultChannel = "THZ_1";

    public static String cachedChannel;

    public static String getChannel(Context context) {
        if (cachedChannel != null) {
            return cachedChannel;
        }
        String channel = null;
        channel = AppEnvironment2.getInstance().getPrefs().get("key_app_channel", "");
        if (!TextUtils.isEmpty(channel)) {
            cachedChannel = channel;
            return channel;
        }
        channel = readChannel(context);

        // An empty read or the literal THZ_1 both fall back to defaultChannel, which is public and
        // can be reassigned before the first call.
        if (TextUtils.isEmpty(channel) || "THZ_1".equals(channel)) {
            cachedChannel = defaultChannel;
        } else {
            cachedChannel = channel;
        }

        AppEnvironment2.getInstance().getPrefs().putString("key_app_channel", cachedChannel);

        return cachedChannel;
    }

    private static String readChannel(Context context) {
        String c = null;
        try {
            c = ChannelReader.getChannelCode(context);
        } catch (Exception e) {
            TtgLog.error(e);
            return null;
        }
        // Trims surrounding whitespace; a null result or a thrown exception yields null, which
        // getChannel turns into the default.
        return c == null ? null : c.trim();
    }
}
