/*
 * Supplies device identifiers: a UUID from DeviceIdHelper, the Android ID from secure settings,
 * and the wlan0 hardware address as text.
 */
package app;

import android.content.Context;
import android.provider.Settings;

import com.gallafen.zuhao.common.DeviceIdHelper;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers for RuntimeAbstract's defaults.
 */
public class DeviceUtil {

  public static String getDeviceId(Context context) {
    return DeviceIdHelper.getDeviceUuid();
  }

  public static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * The wlan0 hardware address, sent as "mac"; "" where the system does not give it.
   */
  public static String getChannelId() {
    try {
      for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        byte[] mac = nif.getHardwareAddress();
        if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
          continue;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
          // Each byte becomes two uppercase hex digits, with a colon before all but the first, so
          // bytes 0x0A and 0xFF give "0A:FF".
          sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
        }
        return sb.toString();
      }
    } catch (Exception ignored) {
    }
    // Reached when no interface named wlan0 reports an address, or when listing the interfaces
    // throws.
    return "";
  }
}
