/*
 * Builds the user-agent strings for the app's WebViews. buildUserAgent produces a platform part
 * with OS release, locale, model, build id and screen size, followed by a fixed package and
 * version token. buildSdkInfo produces space-separated key/value tokens. getUserAgent caches both
 * parts in static fields on first use and joins them with a network token, using a reusable
 * per-thread StringBuilder.
 */
package com.gallafen.zuhao.browser;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import app.util2.DisplayUtils;
import com.gallafen.zuhao.common.AppInfo;
import com.gallafen.zuhao.common2.LogUtil;

import java.util.Locale;

public final class UserAgentHelper {
    private static String userAgent;
    private static String sdkInfo;

    /**
     * Produces "jymallClient/android ve/1.0.0 si/2.0.0 ch/<channel> ss/720x1280". Spaces in each
     * value are replaced by dots, because spaces separate the tokens.
     */
    private static String buildSdkInfo(Context context) {

        StringBuilder sb = new StringBuilder();

        // app id
        String app = "jymallClient/android";
        app = app.replace(' ', '.');
        sb.append(app);

        // app version
        String ve = "1.0.0";
        sb.append(" ve/").append(ve);

        // sdk version
        String si = "2.0.0";
        si = si.replace(' ', '.');
        sb.append(" si/").append(si);

        // channel id
        String ch = "1f273129-28da-456a-b70d-de844bcecf6f";
        ch = ch.replace(' ', '.');
        sb.append(" ch/").append(ch);

        // screen size
        Point p = new Point(720,1280);
        sb.append(" ss/").append(p.x + "x" + p.y);

        return sb.toString();
    }

    public static String buildUserAgent(Context context) {
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("jym_zuhao (Linux; U; Android ");
        userAgent.append(Build.VERSION.RELEASE);
        userAgent.append("; ");
        userAgent.append(Locale.getDefault().toString());

        String lowCaseMode = Build.MODEL;
        if (!TextUtils.isEmpty(lowCaseMode)) {
            userAgent.append("; ");
            userAgent.append(lowCaseMode);
        }

        String id = Build.ID;
        if (!TextUtils.isEmpty(id)) {
            userAgent.append("; Build/");
            userAgent.append(id);
        }

        // The screen-size segment is left out when no size is returned.
        Point mData = DisplayUtils.getScreenSize(context);
        if (mData != null) {
            userAgent.append("; ");
            userAgent.append(mData.x + "x" + mData.y);
        }
        userAgent.append(") ");
        String packageName = context.getPackageName();
        packageName = "com.gallafen.mall";
        int mVersionCode = AppInfo.getVersionCode(context);
        String mvName = "78";
        // Ends the agent with "<package>/78/zuhao-<versionCode>; ". The trailing space lets
        // sdkInfo be appended directly after it.
        userAgent.append(packageName).append("/").append(mvName).append("/").append("zuhao-" + mVersionCode).append("; ");
        LogUtil.logInfo("useragent:" + userAgent.toString());
        return userAgent.toString();
    }

    /**
     * Synchronized so each lazy field is built only once. Later calls reuse the cached parts, so
     * locale or display changes after the first call are not reflected. The result is the cached
     * agent, then sdkInfo, then " nt/3g".
     */
    public synchronized static String getUserAgent(Context context) {

        StringBuilder builder = getThreadBuilder();
        if (userAgent == null) {
            userAgent = buildUserAgent(context);
        }
        builder.append(userAgent);

        if (sdkInfo == null) {
            sdkInfo = buildSdkInfo(context);
        }
        builder.append(sdkInfo);

        builder.append(" nt/");
        builder.append("3g");
        String userAgent = builder.toString();
        // Empties the per-thread builder so no text is left in it between calls.
        builder.delete(0, builder.length());

        return userAgent;
    }


    private static ThreadLocal<StringBuilder> threadBuilder;

    /**
     * Returns this thread's builder, emptied. Callers must finish using it before calling again on
     * the same thread, because the same instance is handed out each time.
     */
    public static StringBuilder getThreadBuilder() {
        if (threadBuilder == null) {
            threadBuilder = new ThreadLocal<StringBuilder>();
        }

        StringBuilder builder = threadBuilder.get();

        if (builder == null) {
            builder = new StringBuilder();
            threadBuilder.set(builder);
        }

        // clear the builder each time when it gets dirty
        builder.delete(0, builder.length());

        return builder;
    }
}
