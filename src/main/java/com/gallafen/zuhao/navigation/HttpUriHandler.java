/*
 * Turns http and https URIs into browser page actions that carry the full URL under the url key,
 * and returns null for other schemes. validateUri separately accepts only URIs with host jump and
 * path /open. onNavigate passes actions through unchanged.
 */
package com.gallafen.zuhao.navigation;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gallafen.zuhao.businessbase.nav.Navigation;
import com.gallafen.zuhao.pagetype.PageType;

public class HttpUriHandler implements Navigation.NavigationAdapter {
    @Override
    public Navigation.Action transformUri(@Nullable Uri uri, @Nullable Bundle extras) {
        if (uri == null) {
            return null;
        }

        String url = uri.toString();
        String lowerCaseUrl = url.toLowerCase();
        // The scheme check ignores case, but the stored url keeps its original case.
        if(!lowerCaseUrl.startsWith("http://") && !lowerCaseUrl.startsWith("https://")) {
            return null;
        }

        // Bundle.EMPTY is shared and cannot be changed, so a fresh bundle is made before writing.
        // A caller's own bundle is written in place.
        if (extras == null || extras == Bundle.EMPTY) {
            extras = new Bundle();
        }

        extras.putString("url", url);
        return PageType.BROWSER_PAGE.toAction(extras);
    }

    @Override
    public boolean validateUri(@Nullable Uri uri, @Nullable Bundle extras) {
        if (uri == null) {
            return false;
        }

        return TextUtils.equals(uri.getHost(), "jump") && TextUtils.equals(uri.getPath(), "/open");
    }

    @Override
    public Navigation.Action onNavigate(@Nullable Navigation.Action action) {
        return action;
    }
}
