package com.gallafen.base.utils;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;


public final class DeviceUtils {

    private static String cpuName;

    /** Reads what the device info sends, once, away from the first request. */
    public static void init(Context context) {
        getCpuName();
    }

    /** The CPU model from /proc/cpuinfo ("Hardware" or "model name"), else the board's SoC. */
    public static synchronized String getCpuName() {
        if (cpuName != null) {
            return cpuName;
        }
        String name = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    name = line.substring(line.indexOf(':') + 1).trim();
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        if (name == null || name.isEmpty()) {
            name = Build.VERSION.SDK_INT >= 31 ? Build.SOC_MODEL : Build.HARDWARE;
        }
        cpuName = name == null ? "" : name;
        return cpuName;
    }
}
