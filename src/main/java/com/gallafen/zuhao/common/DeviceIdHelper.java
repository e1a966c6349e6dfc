/*
 * Provides one persistent random device identifier.
 */
package com.gallafen.zuhao.common;

import android.text.TextUtils;

import com.gallafen.zuhao.common2.DefaultPrefs;

import java.util.UUID;

public class DeviceIdHelper {

    public static String deviceUuid = "";

    /**
     * Checks memory first, then the stored preference, and only when both are empty creates a
     * random UUID, saving it so later launches reuse the same value.
     */
    public static String getDeviceUuid() {
        if (!TextUtils.isEmpty(deviceUuid)) {
            return deviceUuid;
        } else {
            if (TextUtils.isEmpty(deviceUuid = DefaultPrefs.getString2("key_device_uuid", ""))) {
                DefaultPrefs.putString("key_device_uuid", deviceUuid = UUID.randomUUID().toString());
            }
            return deviceUuid;
        }
    }
}
