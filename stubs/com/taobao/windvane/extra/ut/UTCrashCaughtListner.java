package com.taobao.windvane.extra.ut;

import com.ut.mini.crashhandler.IUTCrashCaughtListner;

/** Stand-in for the WindVane SDK (not served): adds the open page to crash reports. */
public class UTCrashCaughtListner implements IUTCrashCaughtListner {
}
