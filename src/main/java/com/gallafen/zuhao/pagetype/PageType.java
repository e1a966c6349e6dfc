/*
 * Defines navigation routes as static constants and builds every Route in the class initializer;
 * init() lets callers force that initialization.
 */
package com.gallafen.zuhao.pagetype;

import android.util.Log;

import com.gallafen.zuhao.businessbase.nav.Navigation;

/**
 * 页面类型定义
 */
public class PageType {
    public static final Navigation.Route MAIN_PAGE = new Navigation.Route("main", "首页", "com.gallafen.zuhao.activity.MainActivity");
    public static final Navigation.Route BROWSER_PAGE;

    public static final Navigation.Route USER_LOGIN_PAGE;

    static {
        // 以下部分页面只创建，不保留引用
        new Navigation.Route("dev_settings", "开发者选项", "com.gallafen.zuhao.common.TestToolActivity");
        // The browser name is built twice; BROWSER_PAGE keeps the second Route, which points at
        // the activity class.
        new Navigation.Route("browser", "远端页", "com.gallafen.zuhao.fragment.MainWVWebFragment");
        BROWSER_PAGE = new Navigation.Route("browser", "远端页", "com.gallafen.zuhao.activity.WVWebActivity");
        USER_LOGIN_PAGE = new Navigation.Route("userLogin", "用户登录页", "com.gallafen.zuhao.login.ui.UserLoginActivity");
        new Navigation.Route("goods_detail", "商品详情", "com.gallafen.zuhao.fragment.MainWVWebFragment");
        new Navigation.Route("seller_home", "卖家首页", "com.gallafen.zuhao.fragment.MainWVWebFragment");
    }


    /**
     * Calling any static method runs the static block first, so reaching this log line means all
     * routes have been constructed.
     */
    public static final void init() {
        Log.i("PageType", "PageType init");
    }
}
