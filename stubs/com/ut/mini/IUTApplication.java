package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

/** Stand-in for the UT analytics SDK (not served): what the app tells it about itself. */
public interface IUTApplication {
    String getUTAppVersion();

    String getUTChannel();

    boolean isAliyunOsSystem();

    IUTCrashCaughtListner getUTCrashCraughtListener();

    IUTRequestAuthentication getUTRequestAuthInstance();

    boolean isUTCrashHandlerDisable();

    boolean isUTLogEnable();
}
