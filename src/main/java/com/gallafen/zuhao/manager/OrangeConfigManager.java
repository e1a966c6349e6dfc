package com.gallafen.zuhao.manager;

import com.alibaba.fastjson.JSON;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.AppEnvironment;
import com.gallafen.zuhao.common.AppInfo;
import com.gallafen.zuhao.entity.AppConfigBean;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.channel.ChannelManager;
import com.gallafen.zuhao.webview.CookieUtil;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.b_2;
import com.taobao.orange.d_2;
import com.taobao.orange.e;
import com.taobao.orange.g;

import java.util.Map;

/**
 * @description Orange相关处理类
 */
public class OrangeConfigManager {
    public static void registerDomainConfigListener() {
        registerListener(new e() {
            @Override
            public void a(String namespace, Map<String, String> configs) {
                if ("domain_config".equals(namespace)) {
                    String domainWhiteList = getConfigValue(namespace, "domain_white_list", "");
                    String domainReplaceList = getConfigValue(namespace, "domain_replace_list", "");
                    String domainWvDefaultPullRefresh = getConfigValue(namespace, "domain_wv_default_pull_refresh", "");

                    DefaultPrefs.putString("key_config_wv_pull_refresh", domainWvDefaultPullRefresh);

                    LogUtil.logDebugWithTag("OConfigManager", "orange config:" +
                            "\n whiteList:" + domainWhiteList +
                            "\nreplaceList: " + domainReplaceList +
                            "\npullRefreshList: "+ domainWvDefaultPullRefresh);
                    //白名单变化时同步cookie
                    String origin = DefaultPrefs.getString2("key_domain_white_list", "");
                    DefaultPrefs.putString("key_domain_white_list", domainWhiteList);
                    if (!origin.equals(domainWhiteList)) {
                        CookieUtil.syncSessionToWebView();
                    }

                    AppConfigBean appConfigBean = null;
                    try {
                        appConfigBean = JSON.parseObject(domainReplaceList, AppConfigBean.class);
                    } catch (Exception ex) {
                        LogUtil.logException(ex);
                    }
                    if (appConfigBean != null) {
                        DefaultPrefs.putString("key_setting_env" + "orange", appConfigBean.env);
                        DefaultPrefs.putString("key_setting_zu_web_domain" + "orange", appConfigBean.zu_web_domain);
                        DefaultPrefs.putString("key_setting_zu_im_domain" + "orange", appConfigBean.zu_im_domain);
                        DefaultPrefs.putString("key_setting_jym_web_domain" + "orange", appConfigBean.jym_web_domain);
                        DefaultPrefs.putString("key_setting_jym_coc_domain" + "orange", appConfigBean.jym_coc_domain);
                    }
                    String fastLoginBlackList = getConfigValue(namespace, "config_fast_login_black_name", "");
                    DefaultPrefs.putString("key_domain_fast_login_black_list", fastLoginBlackList);

                } else if ("overall_situation_config".equals(namespace)) {
                    //推送弹窗间隔天数：默认7天
                    String days = getConfigValue(namespace, "os_config_push_dialog_interval", "7");
                    try {
                        DefaultPrefs.putInt("key_app_notification_time_interval", Integer.parseInt(days));
                    }catch (Exception ex){
                        LogUtil.logException(ex);
                    }
                }

            }
        }, "domain_config", "overall_situation_config");
    }


    public static void initOrange() {
        int envMode = OConstant.ENV.ONLINE.getEnvMode();
        if (AppEnvironment.isTest()) {
            envMode = OConstant.ENV.TEST.getEnvMode();
        } else if (AppEnvironment.isPrepare()) {
            envMode = OConstant.ENV.PREPARE.getEnvMode();
        } else if (AppEnvironment.isOnline()) {
            envMode = OConstant.ENV.ONLINE.getEnvMode();
        }

        OConfig.b_2 builder = new OConfig.b_2();

        builder.b(envMode == OConstant.ENV.TEST.getEnvMode() ? "YOUR_ORANGE_APP_KEY_TEST" : "YOUR_ORANGE_APP_KEY_ONLINE");
        builder.c(AppInfo.getChannel(BaseApplication.getInstance()));
        builder.a(envMode);
        builder.c(OConstant.SERVER.TAOBAO.ordinal());
        builder.b(OConstant.UPDMODE.O_XMD.ordinal());
        builder.a(0L);
        OConfig config = builder.a();

        //注册orange服务
        g.a().a(BaseApplication.getInstance(), config);
        //配置orange自定义参数

        g.a().a(new d_2("channel", ChannelManager.getChannel(BaseApplication.getInstance()), new OrangeEqualsChecker()));
    }



    /**
     * 注册服务监听
     *
     * @param listener orange配置监听器
     * @param namespace 命名空间，可传多个
     */
    public static void registerListener(e listener, String... namespace) {
        g.a().a(namespace, listener, false);
    }

    /**
     * 获取配置的值
     *
     * @param namespace    命名空间
     * @param key          key
     * @param defaultValue  默认值
     * @return  配置的值
     */
    public static String getConfigValue(String namespace, String key, String defaultValue) {
        return g.a().a(namespace, key, defaultValue);
    }

    public static class OrangeEqualsChecker implements b_2 {
        @Override
        public boolean a(String userParam, String conditionParam) {
            return userParam.equals(conditionParam);
        }

        @Override
        public boolean b(String userParam, String conditionParam) {
            return userParam.equals(conditionParam);
        }

        @Override
        public boolean d(String userParam, String conditionParam) {
            return userParam.equals(conditionParam);
        }

        @Override
        public boolean e(String userParam, String conditionParam) {
            return userParam.equals(conditionParam);
        }

        @Override
        public boolean f(String userParam, String conditionParam) {
            return !userParam.equals(conditionParam);
        }

        @Override
        public boolean g(String userParam, String conditionParam) {
            return userParam.equals(conditionParam);
        }

        @Override
        public boolean h(String userParam, String conditionParam) {
            return userParam.equals(conditionParam);
        }

        @Override
        public boolean i(String userParam, String conditionParam) {
            return userParam.equals(conditionParam);
        }
    }
}
