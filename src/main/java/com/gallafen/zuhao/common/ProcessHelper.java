/*
 * Works out which of the app's three named processes the current code runs in and caches that
 * answer in a lazily created singleton. getInstance detects the type once; the is-checks and
 * getProcessName only read the cached type.
 */
package com.gallafen.zuhao.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.gallafen.zuhao.BaseApplication;

import java.util.List;

/**
 * 多进程辅助类
 */
public class ProcessHelper {

    private static ProcessHelper instance;

    /** 进程类型 */
    private int processType = -1;

    /** 进程名称 */
    private String processName = "";

    private ProcessHelper() {}

    private int ensureProcessType() {
        if (processType == -1) {
            processType = detectProcessType();
        }
        return processType;
    }

    public static ProcessHelper getInstance() {
        if (instance == null) {
            synchronized (ProcessHelper.class) {
                if (instance == null) {
                    instance = new ProcessHelper();
                    instance.ensureProcessType();
                }
            }
        }

        return instance;
    }

    /**
     * 检测进程类型
     */
    public int detectProcessType() {
        // Scans running processes for one whose name matches and whose pid equals this process,
        // returning 1 for main, 2 for core, 3 for channel and -1 otherwise, including when the
        // list is null. Calling it directly does not update the cached type.
        ActivityManager actManager = (ActivityManager) BaseApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processes = actManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.processName.equals("com.gallafen.zuhao")) {    // 主进程
                    if (processInfo.pid == Process.myPid()) {
                        return 1;
                    }
                } else if (processInfo.processName.equals("com.gallafen.zuhao:core")) { // 核心进程
                    if (processInfo.pid == Process.myPid()) {
                        return 2;
                    }
                } else if (processInfo.processName.equals("com.gallafen.zuhao:channel")) { // channel进程
                    if (processInfo.pid == Process.myPid()) {
                        return 3;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * 获取进程名称
     */
    public String getProcessName() {
        // The name is cached once found; when the type is -1 it stays empty and is worked out
        // again on each call.
        if (TextUtils.isEmpty(processName)) {
            if (isMainProcess()) {
                processName = "com.gallafen.zuhao";
            } else if (isCoreProcess()) {
                processName = "com.gallafen.zuhao:core";
            } else if (isChannelProcess()) {
                processName = "com.gallafen.zuhao:channel";
            }
        }
        return processName;
    }

    /**
     * 是否是Channel进程
     */
    public boolean isChannelProcess() {
        boolean b = processType == 3;
        return b;
    }

    /**
     * 是否是核心进程
     */
    public boolean isCoreProcess() {
        boolean b = processType == 2;
        return b;
    }

    /**
     * 是否是主进程
     */
    public boolean isMainProcess() {
        boolean b = processType == 1;
        return b;
    }
}
