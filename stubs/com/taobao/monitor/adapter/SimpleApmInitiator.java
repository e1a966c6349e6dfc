package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;

/** Stand-in for the APM performance monitor SDK (not served): no monitor runs. */
public class SimpleApmInitiator {
    public void init(Application application, HashMap<String, Object> configs) {
    }
}
