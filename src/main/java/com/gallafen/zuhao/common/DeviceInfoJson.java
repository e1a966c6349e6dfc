/*
 * Collects OS, hardware, app, network and login fields into a JSON object, optionally encrypting
 * its text through SecurityGuardHelper. Lookups that do not change while the app runs are kept in
 * static fields and reused.
 */
package com.gallafen.zuhao.common;

import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.gallafen.base.utils.DeviceUtils;
import com.gallafen.base.utils.NetworkUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.browser.UserAgentHelper;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.services.ServiceRegistry;
import app.info.RuntimeInfo;
import app.util2.DisplayUtils;

import org.json.JSONObject;

public class DeviceInfoJson {

    /**
     * Each cache below is filled only once its lookup returns a non-empty value; an empty result
     * is looked up again on the next call.
     */
    private static String imsi;
    private static String cpuModel;
    private static String macAddress;
    private static String imei;
    private static String screenPixels;

    public static JSONObject buildDeviceInfo() {
        JSONObject data = new JSONObject();
        fillDeviceInfo(data);
        return data;
    }

    /**
     * Returns null while SecurityGuardHelper is not yet initialized, since its encrypt gives null
     * then.
     */
    public static String getEncodedDeviceInfo() {
        return SecurityGuardHelper.encrypt(buildDeviceInfo().toString());
    }

    /**
     * Any exception is caught and printed, so the object may hold only the keys added before the
     * failure.
     */
    public static void fillDeviceInfo(JSONObject data) {
        try {
            BaseApplication context = BaseApplication.instance;
            data.put("osver", Build.VERSION.RELEASE);
            data.put("brand", Build.BRAND);
            data.put("mode", Build.MODEL);

            if (TextUtils.isEmpty(cpuModel)) {
                cpuModel = DeviceUtils.getCpuName();
            }
            data.put("cpu", cpuModel);

            if (TextUtils.isEmpty(imsi))
                imsi = RuntimeInfo.getInstance().getAndroidId();
            data.put("imsi", imsi);

            if (TextUtils.isEmpty(imei))
                imei = RuntimeInfo.getInstance().getDeviceId();
            data.put("imei", imei);

            if (TextUtils.isEmpty(macAddress)) {
                macAddress = RuntimeInfo.getInstance().getChannelId();
            }
            data.put("mac", macAddress);

            // Gives a string such as 1080x2340; when the size is unavailable the field stays null
            // and the put below removes the key rather than storing a value.
            if (TextUtils.isEmpty(screenPixels)) {
                Point p = DisplayUtils.getScreenSize(context);
                if (p != null) {
                    screenPixels = p.x + "x" + p.y;
                }
            }
            data.put("pixels", screenPixels);

            data.put("plat", "JYM_ZH_APP");
            data.put("uuid", RuntimeInfo.getInstance().getAppName());

            data.put("ut", RuntimeInfo.getInstance().getCarrier());

            data.put("ch", RuntimeInfo.getInstance().getUserId());
            data.put("ver", RuntimeInfo.getInstance().getVersionName());
            data.put("vc", RuntimeInfo.getInstance().getVersionCode());
            data.put("oaid", RuntimeInfo.getInstance().getToken());
            data.put("umid_token", RuntimeInfo.getInstance().getRegion());

            //ip地址
            data.put("ip", NetworkUtils.getIpAddress(true));
            data.put("terminal", "android");

            // The user agent is fetched on every call, not cached.
            data.put("useragent", UserAgentHelper.getUserAgent(context));

            data.put("nt", AppUtils.getNetworkType2(BaseApplication.getInstance()));

            data.put("pkg", "com.gallafen.zuhao");

            // The uid key is added only for a logged-in user; otherwise it is absent.
            if (ServiceRegistry.getLogin().isLoggedIn()) {
                data.put("uid", ServiceRegistry.getLogin().getUserId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
