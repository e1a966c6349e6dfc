/*
 * Answers per-key device and app lookups for RalviTix records through getValue, while getKeys
 * reports no keys of its own. Screen size, version name and version code are cached in fields on
 * the first non-empty read; the other values are fetched on every call.
 */
package com.gallafen.zuhao.init.stat;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.ralvitix.RalviTixParams;
import app.info.RuntimeInfo;

import com.gallafen.zuhao.BaseApplication;

/**
 * Supplies device and app fields for RalviTix records by key. Unknown keys, and "imei", "imsi" and
 * "mac", yield an empty string.
 */
public class DeviceInfoProvider implements RalviTixParams{
    private static final String[] EMPTY_KEYS = new String[0];

    /**
     * The cached values start as null. Because each cache is refilled only while it is empty, a
     * lookup that returns null or "" is retried on the next call.
     */
    private String screenSize;
    private String appVersion;
    private String versionCode;

    @Override
    public String[] getKeys() {
        return EMPTY_KEYS;
    }

    @Override
    public String getValue(String key) {
        String result = "";

        // A switch on a String throws NullPointerException for a null key, so callers must pass a
        // non-null key.
        switch(key){
            case "imei":
                break;
            case "imsi":
                break;
            case "mac":
                break;
            case "utdid":
                result = RuntimeInfo.getInstance().getCarrier();
                break;
            case "model":
                result = android.os.Build.MODEL;
                break;
            case "brand":
                result = android.os.Build.BRAND;
                break;
            case "osver":
                result = android.os.Build.VERSION.RELEASE;
                break;
            case "screen":
                if (TextUtils.isEmpty(screenSize)) {
                    screenSize = getScreenSize(BaseApplication.instance);
                }
                result = screenSize;
                break;
            case "appver":
                if (TextUtils.isEmpty(appVersion)) {
                    appVersion = RuntimeInfo.getInstance().getVersionName();
                }
                result = appVersion;
                break;
            case "vercode":
                if (TextUtils.isEmpty(versionCode)) {
                    versionCode = RuntimeInfo.getInstance().getVersionCode();
                }
                result = versionCode;
                break;
            case "uuid":
                result = RuntimeInfo.getInstance().getAppName();
                break;
        }
        return result;
    }


    /**
     * Formats the width, then the height, in pixels; for example, a 1080 by 1920 display gives
     * "1080x1920".
     */
    public String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
    }
}
