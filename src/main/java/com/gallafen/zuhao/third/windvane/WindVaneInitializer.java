/*
 * Configures the WindVane hybrid web container, with the application instance as context. init
 * picks the log setting and environment mode from the app environment and fills WVAppParams with
 * keys, the runtime user id as ttid and the version name. It then initialises the SDK before
 * setting up JS APIs, monitoring, camera uploads, debugging, scheme interception, offline
 * packages, crash listening and the file provider authority. The last step registers the app's own
 * JS bridge plugin.
 */
package com.gallafen.zuhao.third.windvane;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.file.WVFileUtils;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.webview.WVSchemeInterceptService;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.AppInfo;
import com.gallafen.zuhao.common.AppEnvironment;
import com.taobao.windvane.extra.ut.UTCrashCaughtListner;

import app.info.RuntimeInfo;

public class WindVaneInitializer {

    /**
     * Handed to the SDK as params.ucsdkappkeySec.
     */
    private static final String[] secKeys = new String[]{
            "YOUR_UCSDK_APPKEY_SEC_1",
            "YOUR_UCSDK_APPKEY_SEC_2"};


    public static void init() {
        Context context = BaseApplication.getInstance();
        // If none of the test, prepare or online checks holds, the SDK keeps its default log and
        // environment mode.
        if(AppEnvironment.isTest()){
            WindVaneSDK.openLog(true);
            WindVaneSDK.setEnvMode(EnvEnum.DAILY);
        }else if(AppEnvironment.isPrepare()){
            WindVaneSDK.openLog(true);
            WindVaneSDK.setEnvMode(EnvEnum.PRE);
        }else if(AppEnvironment.isOnline()){
            WindVaneSDK.openLog(false);
            WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
        }


        WVAppParams params = new WVAppParams();
        params.appKey = "YOUR_APP_KEY";
        params.appTag = "YOUR_APP_TAG";
        // ttid is filled with the runtime user id rather than a channel value.
        params.ttid = RuntimeInfo.getInstance().getUserId();
        params.appVersion = AppInfo.getVersionName(context);
        // 需要配置 ucsdkappkeySec 字段
        params.ucsdkappkeySec = secKeys;
        // Runs before all the module setup calls below.
        WindVaneSDK.init(context, params);

        WVAPI.setup(); // 初始化 JSApi

        WVMonitor.init(); // 初始化监控 BI 功能模块

        WVCamera.registerUploadService(TBUploadService.class); // 上传功能的 Service

        WVDebug.init();

        WVSchemeInterceptService.registerWVURLintercepter(new WVSchemeProcessor()); // scheme uri

        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig()); // 初始化离线包、预加载功能
        WVPackageAppManager.getInstance()
                .init(context, true);

        TBJsApiManager.initJsApi(); // 为 TBJsApiPlugin 的 TBJsApi 的初始化

        //加载ut插件
        MotuCrashReporter.getInstance().setCrashCaughtListener(new UTCrashCaughtListner());

        //配置FileProvider 从拍照获取照片
        WVFileUtils.setAuthority(context.getPackageName() + ".FileProvider");
        WVUCWebView.setDegradeAliNetwork(true);

        // Runs last, after JS APIs are set up, and registers ZuhaoJsBridgePlugin under the name
        // "ZuhaoJSBridge".
        registerPlugins();
    }

    private static void registerPlugins() {
        WVPluginManager.registerPlugin("ZuhaoJSBridge", ZuhaoJsBridgePlugin.class);
    }
}
