/*
 * Holds the process-wide Mtop instance and builds the requests sent by this package. init
 * configures SDK logging, app key index and app version, creates the instance and selects the
 * environment. createRequestWithLogin then gives each request optional login support, 10 second
 * timeouts, and session and device headers.
 */
package com.gallafen.zuhao.mtop;

import android.text.TextUtils;

import c.k.h.a.f;

import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.AppEnvironment;
import com.gallafen.zuhao.common.AppInfo;
import com.gallafen.zuhao.common.DeviceInfoJson;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.taobao.tao.remotebusiness.login.g;

import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopHelper {

    /**
     * Created lazily by getMtop, so a request built before init still gets an instance but misses
     * the logging, version and environment setup.
     */
    private static Mtop mtopInstance;

    public static void init() {
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(false);
        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);
        anet.channel.b0.a_2.a(false);
        anet.channel.b0.a_2.b(false);
        MtopSetting.setAppKeyIndex(null, 0, 2);
        // 设置当前App版本号
        MtopSetting.setAppVersion(null, AppInfo.getVersionName(BaseApplication.instance));


        getMtop();

        updateEnvMode();

    }

    private static Mtop getMtop() {
        if (null == mtopInstance) {
            mtopInstance = Mtop.instance(null, BaseApplication.instance, "");
            // 设置ttid
            mtopInstance.registerTtid("");
        }
        return mtopInstance;
    }

    public static void logout2() {
        getMtop().logout();
    }

    /**
     * Test takes precedence over prepare; any other environment maps to ONLINE.
     */
    public static void updateEnvMode() {
        Mtop mtopMtopInstance = getMtop();
        EnvModeEnum envModeEnum = EnvModeEnum.ONLINE;
        if (AppEnvironment.isTest()) {
            envModeEnum = EnvModeEnum.TEST;
        } else if (AppEnvironment.isPrepare()) {
            envModeEnum = EnvModeEnum.PREPARE;
        }
        mtopMtopInstance.switchEnvMode(envModeEnum);

    }

    private static void applyHeaders(f request) {
        HashMap<String, String> headers = new HashMap<>();
        // The session header needs a logged-in user, and ServiceRegistry may have no login service
        // registered yet, hence the null check.
        if (ServiceRegistry.getLogin() != null && ServiceRegistry.getLogin().isLoggedIn()) {
            headers.put("jym-session-id", ServiceRegistry.getLogin().getToken());
        }

        String meta = DeviceInfoJson.getEncodedDeviceInfo();
        if (!TextUtils.isEmpty(meta)) {
            headers.put("jym-meta", meta);
        }

        // When neither header applies, headers is not called at all.
        if (!headers.isEmpty()) {
            request.headers(headers);
        }
    }

    public static f createRequest(IMTOPDataObject requestObject) {
        return createRequestWithLogin(requestObject, false);
    }

    public static f createRequestWithLogin(IMTOPDataObject requestObject, boolean loginNeeded) {
        Mtop mtop = getMtop();
        // Each login-required call hands a new CustomLoginImpl to g.a together with the shared
        // instance.
        if (loginNeeded) {
            g.a(mtop, new CustomLoginImpl());
        }
        f request = f.a(mtop, requestObject);
        request.useWua();
        // Both timeouts are in milliseconds, so 10000 is 10 seconds.
        request.setConnectionTimeoutMilliSecond(10000);
        request.setSocketTimeoutMilliSecond(10000);
        applyHeaders(request);
        return request;
    }

    public static void registerSession(String sid, String mtopSid) {
        Mtop mtop = getMtop();
        mtop.registerSessionInfo(sid, mtopSid);
    }

}
