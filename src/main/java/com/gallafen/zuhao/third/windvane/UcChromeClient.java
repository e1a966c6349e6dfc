/*
 * Empty subclass that inherits all WVUCWebChromeClient behaviour unchanged.
 */
package com.gallafen.zuhao.third.windvane;

import android.taobao.windvane.extra.uc.WVUCWebChromeClient;

public class UcChromeClient extends WVUCWebChromeClient {
}
