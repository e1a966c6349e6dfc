package com.ut.mini.crashhandler;

/** Stand-in for the UT analytics SDK (not served): hears caught crashes. */
public interface IUTCrashCaughtListner {
}
