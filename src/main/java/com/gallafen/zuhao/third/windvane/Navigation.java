/*
 * Deprecated router that takes a JSON route string, copies every top-level field into a Bundle as
 * strings and hands it to the business Navigation. A numeric pageType of 1 goes to the home page
 * and 2 to the browser page, with an error log noting the old page type. Any other value is used
 * directly as a page name. Parse errors only print a stack trace.
 */
package com.gallafen.zuhao.third.windvane;

import android.content.Context;
import android.os.Bundle;

import com.gallafen.zuhao.navigation.pages.PageNames;

import java.util.Iterator;

import app.log.TtgLog;

import org.json.JSONObject;

@Deprecated
class Navigation {
    public static void navigate(final Context context, String url) {
        try {
            final JSONObject route = new JSONObject(url);
            // optInt yields 0 for a missing or non-numeric pageType, and 0 matches no constant.
            // For example {"pageType":"home"} gives 0, so the else branch navigates to "home",
            // while {"pageType":2,"url":"x"} goes to BROWSER with pageType="2" and url="x" in the
            // bundle.
            PageType pageType = PageType.getEnum(route.optInt("pageType"));
            if (pageType != null) {
                final Bundle bundle = toBundle(route);
                if (pageType == PageType.ACTION_HOME) {
                    com.gallafen.zuhao.businessbase.nav.Navigation.navigate(PageNames.HOME, bundle);
                } else {
                    com.gallafen.zuhao.businessbase.nav.Navigation.navigate(PageNames.BROWSER, bundle);
                }
                TtgLog.error("openWindow api is using old pagetype :" + url);
            } else {
                String newPageType = route.optString("pageType");
                com.gallafen.zuhao.businessbase.nav.Navigation.navigate(newPageType, toBundle(route));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every value is stored with optString, so numbers become text and nested objects become their
     * JSON text; a null object yields an empty bundle.
     */
    private static Bundle toBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                bundle.putString(key, jsonObject.optString(key));
            }
        }
        return bundle;
    }

    /**
     * Legacy numeric page types; only type is read by navigate, while action and desc are never
     * consulted there.
     */
    private enum PageType {
        ACTION_HOME(1, "com.gallafen.zuhao.activity.MainActivity", "首页"),
        ACTION_WVWEB(2, "com.gallafen.zuhao.activity.WVWebActivity", "WEB页面");

        private Integer type;
        private String action;
        private String desc;

        PageType(Integer type, String act, String desc) {
            this.type = type;
            this.action = act;
            this.desc = desc;
        }

        /**
         * Linear scan comparing Integer values with equals; a null or unknown type gives null,
         * which sends navigate to the string branch.
         */
        public static PageType getEnum(Integer type) {
            if (type == null) {
                return null;
            }
            for (PageType pt : PageType.values()) {
                if (pt.getType().equals(type)) {
                    return pt;
                }
            }
            return null;
        }

        public String getAction() {
            return action;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

}
