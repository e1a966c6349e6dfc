package android.taobao.windvane.webview;

import android.taobao.windvane.extra.WVSchemeProcessor;

/** Stand-in for the WindVane SDK (not served): where URL schemes are rewritten before loading. */
public class WVSchemeInterceptService {
    private static WVSchemeProcessor processor;

    public static void registerWVURLintercepter(WVSchemeProcessor schemeProcessor) {
        processor = schemeProcessor;
    }
}
