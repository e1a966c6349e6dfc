/*
 * Finds the current process's name by reading /proc/self/cmdline once and caching it, or looks up
 * a name by pid among the running app processes.
 */
package com.gallafen.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 进程相关的工具类
 */

public class ProcessUtils {
    private static String processName;
    private static boolean initialized;

    @Nullable
    public static synchronized String getProcessName() {
        // The flag is set before reading, so a failed read is not retried and later calls keep
        // returning null.
        if (!initialized) {
            initialized = true;
            try {
                processName = readProcessName();
            } catch (IOException e) {
            }
        }
        return processName;
    }

    private static String readProcessName() throws IOException {
        String processName;
        // Only the first 64 bytes are read, so a longer name comes back cut short.
        byte[] buffer = new byte[64];
        FileInputStream in = new FileInputStream("/proc/self/cmdline");
        try {
            int len = in.read(buffer);
            // cmdline separates arguments with zero bytes, so the name ends at the first one; if
            // none is found in the buffer, all bytes read are kept.
            int i = indexOfZeroByte(buffer, 0, len, (byte) 0);
            if (i > 0) {
                len = i;
            }
            processName = new String(buffer, 0, len);
        } finally {
            in.close();
        }
        return processName;
    }

    private static int indexOfZeroByte(byte[] bytes, int startIndex, int endIndex, byte value) {
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        // A null process list, or no process with a matching pid, gives null.
        if (processList == null) return null;
        for (ActivityManager.RunningAppProcessInfo process : processList) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
