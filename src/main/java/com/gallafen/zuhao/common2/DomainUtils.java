/*
 * Rewrites web URLs to domains taken from the app config, and checks URLs against host lists kept
 * in DefaultPrefs. replaceDomain matches the scheme and host at the start of a URL, chooses one of
 * three configured domains by host suffix and replaces the matched text. isInFastLoginBlackList
 * parses its JSON list with Gson on every call and matches by substring. isRefreshUrl uses a list
 * that fastjson parses once and caches in a static field, and it matches the exact host.
 */
package com.gallafen.zuhao.common2;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.manager.AppConfigCache;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DomainUtils {
    /**
     * This list is filled by the first successful parse and is never reset here. Any later change
     * to the stored preference is not seen until the process restarts.
     */
    private static List<String> refreshWhiteList;

    public static String replaceDomain(Context context, String originalUrl) {
        LogUtil.logDebugWithTag("replaceDomain", "源url: " + originalUrl);
        String url = originalUrl;

        //从http://或https://的位置开始正则匹配
        String regex = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}";
        Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(originalUrl);
        if (matcher.find()) {
            // The group includes the scheme, so the configured domain replaces the scheme as well.
            // String.replace substitutes every occurrence of this text in the URL, not only the
            // leading one.
            String host = matcher.group();

            // The suffix checks run in order and the first match wins. A host that ends with none
            // of the listed suffixes falls through to the log branch and is left as it is.
            if (host.endsWith("rent.corp-net.example")
                    || host.endsWith("rent1.corp-net.example")
                    || host.endsWith("rent-m.corp-net.example")
                    || host.endsWith("rent-m1.corp-net.example")
                    || host.endsWith("rent.market-cn.example")
                    || host.endsWith("rent-m.market-cn.example")) {
                //租号域名
                url = originalUrl.replace(host, AppConfigCache.getConfig(context).zu_web_domain);
            } else if (host.endsWith("m.market.example")
                    || host.endsWith("www.market.example")
                    || host.endsWith("wap17.staging.test-host.example")
                    || host.endsWith("pc17.staging.test-host.example")
                    || host.endsWith("wap17.play.corp.example")
                    || host.endsWith("pc17.play.corp.example")) {
                //主站域名
                url = originalUrl.replace(host, AppConfigCache.getConfig(context).jym_web_domain);
            } else if (host.endsWith("coc.market.example")) {
                //coc域名
                url = originalUrl.replace(host, AppConfigCache.getConfig(context).jym_coc_domain);
            } else {
                LogUtil.logDebugWithTag("replaceDomain", "不需要替换url: " + url);
            }
        }
        LogUtil.logDebugWithTag("replaceDomain", "最终访问的url: " + url);
        return url;
    }

    public static boolean isInFastLoginBlackList(String url) {
        // The default is an empty string. Gson returns null for empty input, so with no stored
        // list the method returns false.
        String blackListJson = DefaultPrefs.getString2("key_domain_fast_login_black_list", "");
        try {
            Gson gson = new Gson();
            List<String> lists = gson.fromJson(blackListJson, new TypeToken<List<String>>(){}.getType());
            if (lists != null) {
                for (String host : lists) {
                    // The entry is matched as a substring of the whole URL, so it can also match
                    // text in the path or query. An empty entry matches every URL.
                    if (url.contains(host)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            // Any parse error is logged and treated as "not in the list".
            LogUtil.logException(e);
        }
        return false;
    }


    /**
     * An empty preference returns null without caching anything, so later calls read the
     * preference again. A failed parse leaves the cache null, so the parse is tried again on the
     * next call.
     */
    private static List<String> loadRefreshWhiteList() {
        if (refreshWhiteList != null) {
            return refreshWhiteList;
        }

        String json = DefaultPrefs.getString2("key_config_wv_pull_refresh", "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            refreshWhiteList = JSON.parseArray(json, String.class);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return refreshWhiteList;
    }

    public static boolean isRefreshUrl(String url) {
        if (loadRefreshWhiteList() == null) {
            return false;
        }
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (StringUtils.isEmpty(host)) {
            return false;
        }
        // This second call returns the list cached by the check above, because that check
        // succeeded.
        for (String item : loadRefreshWhiteList()) {
            if (item.equals(host)) {
                return true;
            }
        }
        return false;
    }

}
