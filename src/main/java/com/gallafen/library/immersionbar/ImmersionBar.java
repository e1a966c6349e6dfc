package com.gallafen.library.immersionbar;

import android.app.Activity;

/**
 * The app's status bar styling, on the served com.gyf.immersionbar library: chain the settings,
 * then init() applies them to the activity's window.
 */
public class ImmersionBar {

    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        bar.statusBarDarkFont(darkFont);
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        bar.transparentStatusBar();
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    public void init() {
        bar.init();
    }
}
