/*
 * Opens a URL by putting it in a Bundle under the "url" key and navigating to
 * PageType.USER_LOGIN_PAGE.
 */
package com.gallafen.zuhao.login.ui;

import android.os.Bundle;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.zuhao.businessbase.nav.Navigation;
import com.gallafen.zuhao.pagetype.PageType;

public class UrlNavigator {
    public static void openUrl(String uri) {
        BundleBuilder bb = new BundleBuilder();
        bb.putString("url",uri);
        Bundle bundle = bb.getBundle();
        Navigation.navigate(PageType.USER_LOGIN_PAGE, bundle);
    }
}
