package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the UC WebView SDK (not served): the system WebView under the UC name.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view that draws and scrolls the page: here the web view itself. */
    public android.view.View getCoreView() {
        return this;
    }
}
