/*
 * Static helpers that put a URL and a title under the "url" and "title" keys, which both web
 * activities read, and navigate to the browser page type; openUrl passes an empty title.
 */
package com.gallafen.zuhao.activity;

import android.os.Bundle;

import com.gallafen.zuhao.businessbase.nav.Navigation;
import com.gallafen.zuhao.pagetype.PageType;

public class WebLauncher {

    public static void openUrl(String url) {
        openUrlWithTitle(url, "");
    }

    public static void openUrlWithTitle(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        Navigation.navigate(PageType.BROWSER_PAGE, bundle);
    }
}
