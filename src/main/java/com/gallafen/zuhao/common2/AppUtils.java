/*
 * Small helpers: dp and screen size through DisplayUtils with the application from
 * AppEnvironment2, clipboard copy, a coarse network label, the labels of non-system apps, and a
 * mobile-number check.
 */
package com.gallafen.zuhao.common2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.lifecycle.AppEnvironment2;
import app.util2.DisplayUtils;

public class AppUtils {

    /**
     * A 1 followed by ten more digits, anchored at both ends.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static int dpToPx(float dp) {
        // Uses the application context from AppEnvironment2, so callers need no context of their
        // own.
        return DisplayUtils.dpToPx(AppEnvironment2.getInstance().getApplication(), dp);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the copy is skipped silently.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile", or "none" without a connection. */
    public static String getNetworkType2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Missing service, no active network and a network not yet connected all give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi is checked before the subtype, because the subtype switch is for mobile networks.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Any connected network that is neither Wi-Fi nor one of the listed mobile subtypes
            // ends up here.
            default:
                return "mobile";
        }
    }

    /** The labels of the apps the user installed. */
    public static List<String> getInstalledAppNames() {
        PackageManager pm = AppEnvironment2.getInstance().getApplication().getPackageManager();
        List<String> names = new ArrayList<>();
        // Flags 0 asks for the basic ApplicationInfo of each package.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Keeps only apps whose FLAG_SYSTEM bit is clear.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(String.valueOf(info.loadLabel(pm)));
            }
        }
        return names;
    }

    /** Whether the text is a mainland mobile number: 11 digits starting with 1. */
    public static boolean isNotEmpty(String mobile) {
        // The text is trimmed first, so " 13800000000 " passes; null and "23800000000" do not.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
