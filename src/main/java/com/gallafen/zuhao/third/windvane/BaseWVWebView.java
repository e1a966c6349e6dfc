/*
 * Subclass of the WindVane UC web view that adds no behaviour of its own; each of its four
 * constructors passes its arguments straight to the matching WVUCWebView constructor, so it can be
 * inflated from layouts or created in code.
 */
package com.gallafen.zuhao.third.windvane;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;

public class BaseWVWebView extends WVUCWebView {
    public BaseWVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseWVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWVWebView(Context context) {
        super(context);
    }

    public BaseWVWebView(Context context, boolean useTBWebView) {
        super(context, useTBWebView);
    }
}
