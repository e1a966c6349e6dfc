/*
 * Subclass of WVUCWebViewClient that only forwards its Context to the parent constructor and adds
 * no behaviour.
 */
package com.gallafen.zuhao.third.windvane;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

public class UcWebViewClient extends WVUCWebViewClient {
    public UcWebViewClient(Context context) {
        super(context);
    }
}
