/*
 * Expires every cookie that the WebView cookie store holds for a URL, writing each cookie name
 * again with an empty value and an expiry date that has already passed. Each name is written once
 * for each domain form that getCookieDomains returns, and the store is then flushed with
 * CookieSyncManager.
 */
package com.gallafen.zuhao.common2;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.gallafen.base.utils.StringUtils;

import java.util.HashSet;

public class CookieUtils {
    public static void clearCookies(Context context, String url) {
        final CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return;
        }
        String cookiesStr = cookieManager.getCookie(url);
        if (cookiesStr != null) {
            // The cookie string has the form "a=1; b=2". Each piece keeps its name before the
            // first "=", and the value is dropped.
            String[] cookies = cookiesStr.split(";");
            for (String cookie : cookies) {
                String[] key_value = cookie.split("=");
                for (String domain : getCookieDomains(url)) {
                    // Only the dotted forms get a Domain attribute, and the bare host form is
                    // written as a host-only cookie. For "a.b.c" this makes three writes:
                    // host-only, "Domain=.a.b.c" and "Domain=.b.c".
                    String domainAttr = domain.startsWith(".") ? "; Domain=" + domain : "";
                    // An empty value with an expiry date in the past makes the cookie manager drop
                    // any cookie that matches this name and domain.
                    cookieManager.setCookie(url, key_value[0] + "=" + domainAttr + "; Expires=Wed, 31 Dec 2018 23:59:59 GMT");
                }
            }
            // The flush runs only when the URL had cookies. With no cookies, getCookie returns
            // null and nothing is written.
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 从url解析出 域名、带点前缀的域名、去掉第一段后的父域名
     * 例如，域名为 a.b.c 时解析出
     * [
     * a.b.c,
     * .a.b.c,
     * .b.c
     * ]
     */
    public static HashSet<String> getCookieDomains(String url) {
        HashSet<String> domains = new HashSet<>();
        final Uri uri = Uri.parse(url);
        String domain = uri.getHost();
        // A URL with no host, such as a relative path, gives an empty set, so clearCookies writes
        // nothing for its cookies.
        if (StringUtils.isEmpty(domain)) {
            return domains;
        }

        domains.add(domain);
        domains.add("." + domain);

        // The parent form needs at least two dots. "x.y" has one dot, so only "x.y" and ".x.y" are
        // returned.
        if (domain.indexOf(".") != domain.lastIndexOf(".")) {
            //如果包含父域名，则加入父域名
            String topDomain = domain.substring(domain.indexOf('.'));
            domains.add(topDomain);
        }
        return domains;
    }

}
