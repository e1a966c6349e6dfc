package com.alibaba.motu.crashreporter;

/** Stand-in for the Motu crash reporter SDK (not served): what to collect with a crash. */
public class ReporterConfigure {
    public boolean enableDeduplication = true;
    boolean enableDebug;

    public void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public void setEnableDumpSysLog(boolean enable) {
    }

    public void setEnableDumpRadioLog(boolean enable) {
    }

    public void setEnableDumpEventsLog(boolean enable) {
    }

    public void setEnableCatchANRException(boolean enable) {
    }

    public void setEnableANRMainThreadOnly(boolean enable) {
    }

    public void setEnableDumpAllThread(boolean enable) {
    }
}
