/*
 * Builds the list of web domains that receive the app's session cookie, and uses that list to
 * write or expire the cookie in the shared WebView cookie store. getWhiteDomains reads the list
 * from a stored preference. If the preference is empty, it uses a built-in list for the current
 * environment, and outside production it also adds the domains from the app config. clearSession
 * and syncSessionToWebView each rebuild the list on every call, so a changed preference or config
 * takes effect the next time either runs.
 */
package com.gallafen.zuhao.webview;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.alibaba.fastjson.JSON;
import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.AppEnvironment;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.manager.AppConfigCache;

import java.util.ArrayList;
import java.util.List;

public class CookieUtil {

    private static final String TAG = "CookieUtil";

    /* 白名单域名 */
    public static List<String> getWhiteDomains() {
        // A stored JSON array of host names takes priority; the built-in lists below are used only
        // when that value is absent or empty.
        String whiteListJson = DefaultPrefs.getString2("key_domain_white_list",
            "");

        // If none of the three environment checks matches, the string stays empty and parses to an
        // empty list, so only the configured domains added further down end up in the result.
        if (StringUtils.isEmpty(whiteListJson)) {
            if (AppEnvironment.isTest()) {
                whiteListJson = "[\"rental.dev-a.example\",\"rental.dev-a.example\",\"rental-chat.dev-a.example\",\"club.dev-a.example\",\"mobile12.dev-b.example\",\"mobile14.dev-b.example\",\"mobile15.dev-b.example\",\"mobile16.dev-b.example\",\"mobile17.dev-b.example\",\"mobile12.dev-c.example\",\"mobile14.dev-c.example\",\"mobile15.dev-c.example\",\"mobile16.dev-c.example\",\"mobile17.dev-c.example\"]";
            } else if (AppEnvironment.isPrepare()) {
                whiteListJson = "[\"rental.market-a.example\",\"rental-mobile.market-a.example\",\"rental-chat.market-a.example\",\"mobile.market-b.example\",\"portal.market-b.example\",\"service.market-b.example\",\"store.market-b.example\",\"booking.market-b.example\",\"promo.market-b.example\",\"promo.market-a.example\",\"support.market-b.example\",\"club.market-b.example\",\"reviews.market-a.example\",\"mobile.staging-b.example\",\"desktop.staging-b.example\",\"store.staging-b.example\",\"club.staging-b.example\",\"mobile1.staging-b.example\",\"desktop1.staging-b.example\",\"store1.staging-b.example\",\"mobile2.staging-b.example\",\"desktop2.staging-b.example\",\"store2.staging-b.example\",\"rental.staging-a.example\",\"rental-mobile.staging-a.example\",\"rental1.staging-a.example\",\"rental-mobile1.staging-a.example\",\"rental-chat.staging-a.example\",\"rental.staging-b.example\",\"rental-mobile.staging-b.example\",\"rental1.staging-b.example\",\"rental-mobile1.staging-b.example\",\"rental-chat.staging-b.example\"]";
            } else if (AppEnvironment.isOnline()) {
                whiteListJson = "[\"rental.market-a.example\",\"rental-mobile.market-a.example\",\"rental-chat.market-a.example\",\"mobile.market-b.example\",\"portal.market-b.example\",\"service.market-b.example\",\"store.market-b.example\",\"booking.market-b.example\",\"promo.market-b.example\",\"promo.market-a.example\",\"support.market-b.example\",\"club.market-b.example\",\"reviews.market-a.example\",\"portal.market-c.example\",\"mobile.market-c.example\"]";
            }
        }

        // A malformed value is logged instead of thrown, and a null or failed parse falls back to
        // an empty list, so callers always get a non-null list. Entries are not deduplicated, so a
        // name listed twice is handled twice by callers.
        List<String> domainWhiteList = null;
        try {
            domainWhiteList = JSON.parseArray(whiteListJson, String.class);
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        if (domainWhiteList == null) {
            domainWhiteList = new ArrayList<>();
        }

        if (!AppEnvironment.isOnline()) {
            domainWhiteList.add(stripScheme(
                    AppConfigCache.getConfig(BaseApplication.getInstance()).zu_web_domain));
            domainWhiteList.add(stripScheme(
                    AppConfigCache.getConfig(BaseApplication.getInstance()).zu_im_domain));
            domainWhiteList.add(stripScheme(
                    AppConfigCache.getConfig(BaseApplication.getInstance()).jym_web_domain));
            domainWhiteList.add(stripScheme(
                    AppConfigCache.getConfig(BaseApplication.getInstance()).jym_coc_domain));
        }

        for (String domain : domainWhiteList) {
            LogUtil.logDebugWithTag(TAG, "getWhiteDomains domain is:\n" + domain);
        }

        return domainWhiteList;
    }

    /**
     * Expires the two session cookies on every whitelisted domain and then drops all web storage
     * data.
     */
    public static void clearSession() {
        // Cookie handling is switched on in the shared manager before any cookie is written.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        List<String> domainWhiteList = CookieUtil.getWhiteDomains();
        for (String domain : domainWhiteList) {
            LogUtil.logErrorWithTag(TAG, "cleanSessionForWebView domain=" + domain + ",delete cookie: jym_session_id and SESSION");
            // Each name is set to an empty value with an expiry in the past, which makes the
            // cookie store drop it; both names are expired on every listed domain.
            cookieManager.setCookie(domain, "jym_session_id=; Expires=Wed, 31 Dec 2000 23:59:59 GMT");
            cookieManager.setCookie(domain, "SESSION=; Expires=Wed, 31 Dec 2000 23:59:59 GMT");
        }

        // Pushes the cookie changes to storage before web storage is wiped.
        CookieSyncManager.getInstance().sync();

        // Unlike the cookie step, this clears web storage for all origins, not only the listed
        // domains.
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * 已登录时，把会话cookie同步到所有白名单域名
     */
    public static void syncSessionToWebView() {
        // Does nothing when logged out; it does not expire an existing cookie, which is
        // clearSession's job.
        if (ServiceRegistry.getLogin().isLoggedIn()) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            List<String> domainWhiteList = getWhiteDomains();
            for (String domain : domainWhiteList) {
                LogUtil.logDebugWithTag(TAG, "syncSessionToWebView:\n" + " domain=" + domain);
                // No Expires attribute is given, so this is a session cookie; the token is read
                // again for each domain.
                cookieManager.setCookie(domain, "jym_session_id=" + ServiceRegistry.getLogin().getToken());
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    private static String stripScheme(String url) {
        if (url == null) {
            return "";
        }

        if (url.contains("http://")) {
            url = url.replace("http://", "");
        } else if (url.contains("https://")) {
            url = url.replace("https://", "");
        }

        return url;
    }

}
