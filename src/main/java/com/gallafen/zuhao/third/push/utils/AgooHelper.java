/*
 * Sets up Taobao ACCS and Agoo push when the application starts. initAgoo maps the app environment
 * to a mode number, initialises the ACCS client tagged "default", binds the app with the shared
 * appReceiver, names TaobaoIntentService as the message receiver and registers for a device token.
 * Exceptions from those steps are reported, not thrown. Then, only in the main process, it starts
 * the vendor push channel matching Build.BRAND. appReceiver logs every ACCS callback and answers
 * service lookups from the static services table.
 */
package com.gallafen.zuhao.third.push.utils;

import android.app.Application;
import android.os.Build;

import anet.channel.b0.a_2;

import com.gallafen.zuhao.common.AppEnvironment;
import com.gallafen.zuhao.common.UtdidHelper;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.third.push.TaobaoIntentService;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.UtilityImpl;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.orange.OConstant;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.vivo.b_2;

public class AgooHelper {
    /**
     * Maps ACCS service ids to callback service class names; getAllServices returns this map whole
     * and getService looks single keys up in it.
     */
    private static final Map<String, String> services = new HashMap<String, String>() {
        private static final long serialVersionUID = 2527336442338823324L;
        {
            put("accs", "com.taobao.taobao.CallbackService");
            put("accs-console", "com.taobao.taobao.CallbackService");
            put("agooSend", "org.android.agoo.accs.AgooService");
            put("agooAck", "org.android.agoo.accs.AgooService");
            put("agooTokenReport", "org.android.agoo.accs.AgooService");
        }
    };


    /**
     * Checks online first, then prepare, then test, so online wins if several flags hold: online
     * gives 0, prepare 1, test 2, and no match falls back to 0 like online.
     */
    public static int getEnvironment() {
        if(AppEnvironment.isOnline()){
            return 0;
        }else if(AppEnvironment.isPrepare()){
            return 1;
        }else if(AppEnvironment.isTest()){
            return 2;
        }else{
            return 0;
        }
    }

    public static void initAgoo(Application app) {
        int environment = getEnvironment();

        LogUtil.logDebugWithTag("AgooHelper", "initAgoo...env=" + environment);

        // Outside the test environment ALog is told not to use tlog and a_2.b is called with
        // false.
        if (!AppEnvironment.isTest()) {
            ALog.setUseTlog(false);
            a_2.b(false);
        }
        try {
            TaobaoRegister.setEnv(app, environment);
            // The app key is chosen by comparing the mode with OConstant.ENV.TEST's mode; register
            // below makes the same comparison, so both calls get the same key.
            ACCSClient.init(app, new AccsClientConfig.Builder().setAppKey(
                    environment == OConstant.ENV.TEST.getEnvMode() ? "YOUR_TEST_APP_KEY" : "YOUR_APP_KEY").setConfigEnv(
                    environment).setTag("default").build());
            // Looks up the client by the "default" tag given to init just above, so init has to
            // come first.
            ACCSClient.getAccsClient("default").bindApp("", appReceiver);
            TaobaoRegister.setAgooMsgReceiveService(TaobaoIntentService.class.getName());

            TaobaoRegister.register(app, "default",
                    environment == OConstant.ENV.TEST.getEnvMode() ? "YOUR_TEST_APP_KEY" : "YOUR_APP_KEY",
                    "", "", new IRegister() {

                @Override
                public void onSuccess(String deviceToken) {
                    //注册成功
                    LogUtil.logDebugWithTag("AgooHelper", "agoo register onSuccess, deviceToken = " + deviceToken);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    //注册失败
                    LogUtil.logDebugWithTag("AgooHelper", "agoo register inFailure, errorCode = " + errorCode + ",errorMsg = " + errorMsg);
                }
            });
        } catch (Exception e) {
            LogUtil.reportException(app, "AgooHelper observe exception", e);
        }

        // Processes other than the main one stop after the ACCS/Agoo setup and never start a
        // vendor channel.
        if(!UtilityImpl.isMainProcess(app)) {
            LogUtil.logDebugWithTag("AgooHelper", "Agoo register third port not in main process, return");
            return;
        }

        // 初始化厂商 SDK
        String phoneBrand = Build.BRAND;
        LogUtil.logDebugWithTag("AgooHelper", "agoo >> initAgoo start... phoneBrand: " + phoneBrand);
        // Brands are compared case-insensitively; huawei and honor share one setup, and any brand
        // not listed gets no vendor channel.
        if ("huawei".equalsIgnoreCase(phoneBrand) || "honor".equalsIgnoreCase(phoneBrand)) {
            org.android.agoo.huawei.a_2.a(app);
        } else if ("xiaomi".equalsIgnoreCase(phoneBrand)) {
            // 这里需要申请APPID和APPKEY。
            org.android.agoo.xiaomi.a_2.a(app, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        } else if ("vivo".equalsIgnoreCase(phoneBrand)) {
            b_2.a(app);
        } else if ("oppo".equalsIgnoreCase(phoneBrand)) {
            // 这里需要申请APPID和APPKEY。
            d.a.a.a.b_2.a(app, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        }
    }

    /**
     * Shared receiver passed to bindApp; its callbacks only log, apart from the two service
     * lookups.
     */
    public static IAppReceiver appReceiver = new IAppReceiver() {
        @Override
        public void onBindApp(int errorCode) {
            LogUtil.logDebugWithTag("AgooHelper","onBindApp: errorcode="+errorCode+ "----utdid is:\n" + UtdidHelper.getUtdid());
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            LogUtil.logDebugWithTag("AgooHelper", "onBindUser_userId_"+userId+"_errorcode_"+errorCode);
        }

        @Override
        public void onUnbindApp(int errorCode) {
            LogUtil.logDebugWithTag("AgooHelper", "onUnbindApp__errorcode_"+errorCode);
        }

        @Override
        public void onUnbindUser(int errorCode) {
            LogUtil.logDebugWithTag("AgooHelper", "onUnbindUser__errorcode_"+errorCode);
        }

        @Override
        public void onSendData(String dataId, int errorCode) {
            LogUtil.logDebugWithTag("AgooHelper", "onSendData_dataId_"+dataId+"_errorcode_"+errorCode);
        }

        @Override
        public void onData(String userId, String dataId, byte[] data) {
            // The payload bytes are decoded with the platform default charset for logging.
            LogUtil.logDebugWithTag("AgooHelper", "onData_userId_"+userId+"_dataId_"+dataId+"_data_"+new String(data));
        }

        @Override
        public Map<String, String> getAllServices() {
            return services;
        }

        @Override
        public String getService(String key) {
            // Returns null for a key not in services, and that null is logged and returned.
            String service = services.get(key);
            LogUtil.logDebugWithTag("AgooHelper", "getService_service_"+service);
            return service;
        }
    };

}
