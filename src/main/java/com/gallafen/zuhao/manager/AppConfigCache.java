package com.gallafen.zuhao.manager;

import android.content.Context;
import android.text.TextUtils;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.entity.AppConfigBean;
import com.gallafen.zuhao.common2.DefaultPrefs;

/**
 * @description app配置缓存管理类
 */
public class AppConfigCache {
    /**
     * orange下发并保存的域名内存
     */
    private static AppConfigBean cachedConfig = null;
    /**
     * 默认域名内存
     */
    private static AppConfigBean defaultConfig = null;

    public static AppConfigBean getConfig(Context context) {
        if (loadSavedConfig() != null) {
            return loadSavedConfig();
        }

        return buildDefaultConfig(context);
    }

    /**
     * 构建默认配置，注意缓存
     */
    private static AppConfigBean buildDefaultConfig(Context context) {
        if (defaultConfig != null) {
            return defaultConfig;
        }

        defaultConfig = new AppConfigBean();
        defaultConfig.env = context.getResources().getString(R.string.env);
        defaultConfig.zu_web_domain = context.getResources().getString(R.string.zu_web_domain);
        defaultConfig.zu_im_domain = context.getResources().getString(R.string.zu_im_domain);
        defaultConfig.jym_web_domain = context.getResources().getString(R.string.jym_web_domain);
        defaultConfig.jym_coc_domain = context.getResources().getString(R.string.jym_coc_domain);
        return defaultConfig;
    }

    /**
     * 读取orange下发并保存的配置，注意缓存
     */
    private static AppConfigBean loadSavedConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }

        String env = DefaultPrefs.getString2("key_setting_env" + "orange", "");
        String zuWebDomain = DefaultPrefs.getString2("key_setting_zu_web_domain" + "orange", "");
        String zuImDomain = DefaultPrefs.getString2("key_setting_zu_im_domain" + "orange", "");
        String jymWebDomain = DefaultPrefs.getString2("key_setting_jym_web_domain" + "orange", "");
        String jymCocDomain = DefaultPrefs.getString2("key_setting_jym_coc_domain" + "orange", "");

        if (TextUtils.isEmpty(env)
                || TextUtils.isEmpty(zuWebDomain)
                || TextUtils.isEmpty(zuImDomain)
                || TextUtils.isEmpty(jymWebDomain)
                || TextUtils.isEmpty(jymCocDomain)) {
            return null;
        }

        cachedConfig = new AppConfigBean(env, zuWebDomain, zuImDomain, jymWebDomain, jymCocDomain);
        return cachedConfig;
    }
}
