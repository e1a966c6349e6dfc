package com.ut.mini;

import android.app.Application;

/**
 * Stand-in for the UT analytics SDK (not served). There is no analytics service behind it: it
 * keeps the app's description, and sends nothing.
 */
public class UTAnalytics {

    private static final UTAnalytics instance = new UTAnalytics();
    private IUTApplication app;

    public static UTAnalytics getInstance() {
        return instance;
    }

    public void setAppApplicationInstance(Application application, IUTApplication app) {
        this.app = app;
    }
}
