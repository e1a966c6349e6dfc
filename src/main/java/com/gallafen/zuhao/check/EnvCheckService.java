/*
 * Runs an ordered series of device-environment checks and reduces them to one string code,
 * stopping at the first check that fires. buildUrl reads the enabled check ids, a package
 * blacklist and an expected signature digest from a Bundle and returns the code.
 * buildUrlWithCallback reads per-check settings from a JSON string through ParamCache, returns the
 * code and also passes it to the callback in a Bundle under "code". Both entry points send an
 * environment event before checking and a result event naming the check id and code, and both
 * return "20000" when nothing fires.
 */
package com.gallafen.zuhao.check;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.lifecycle.AppEnvironment2;
import app.env.detect.EnvDetector;
import app.env.detect.RootDetector;
import com.gallafen.base.utils.BundleBuilder;

import com.gallafen.base.utils.BundleUtils;
import com.gallafen.base.utils.Callback;
import com.gallafen.zuhao.check.cache.ParamCache;
import com.gallafen.zuhao.check.signature.SignatureUtils;
import com.gallafen.zuhao.gameguard.checkpoint.BlackPkgCheckPoint;
import com.gallafen.zuhao.gameguard.checkpoint.CommonCheckPoint;
import com.gallafen.zuhao.gameguard.checkpoint.SignatureCheckPoint;
import com.gallafen.zuhao.jni.ProtectorCheck;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.services.url.UrlBuilder;

import java.util.Map;

public class EnvCheckService implements UrlBuilder {
    /**
     * Application context taken once at construction and handed to the detectors that need a
     * Context.
     */
    Context context;


    /**
     * The application environment must already hold an application here, because the context is
     * read from it during construction.
     */
    public EnvCheckService() {
        context = AppEnvironment2.getInstance().getApplication().getApplicationContext();
    }

    @Override
    public String buildUrl(String appPackagename, Bundle data, Map<String, String> logParams) {
        // Starts at the pass code and is only overwritten by a check that fires. Every firing
        // check returns at once, so reaching the signature steps means it still holds "20000".
        String returnCode = "20000";
        // Status "0" marks the start. Later events use "1" for a check in the loop and "2" to "4"
        // for the signature and hook steps.
        ServiceRegistry.getExtension().sendEventWithAction(false, "fastlogin_check", "0");
        logCheckEnv(logParams);
        // The checkPoint array decides which checks run and in what order. Ids are tested in array
        // order, so {"4","1"} runs the debugger check before the root check. Ids other than "1" to
        // "6" are ignored, and a repeated id runs again.
        String[] checkPoint = BundleUtils.getStringArray(data, "checkPoint");
        String[] pkgBlackList = BundleUtils.getStringArray(data, "packageBlackList");
        String appSignValue = BundleUtils.getString(data, "appSignValue");
        for (String point : checkPoint) {
            boolean isStopCheck = false;
            if ("1".equals(point)) {
                boolean isRoot = RootDetector.getInstance().isRooted(context, null);
                if (isRoot) {
                    returnCode = "50100";
                    isStopCheck = true;
                    logCheckResult("1", logParams, "50100");
                }
            } else if ("2".equals(point)) {
                boolean isTestKey = EnvDetector.isTestKeyBuild(context, null);
                if (isTestKey) {
                    returnCode = "50200";
                    isStopCheck = true;
                    logCheckResult("2", logParams, "50200");
                }
            } else if ("3".equals(point)) {
                // Check "3" fires if either probe reports true. The native probe is skipped when
                // hasSu already returned true.
                boolean su = EnvDetector.hasSu() || ProtectorCheck.isRoot();
                if (su) {
                    returnCode = "50300";
                    isStopCheck = true;
                    logCheckResult("3", logParams, "50300");
                }
            } else if ("4".equals(point)) {
                boolean isDebug = EnvDetector.isDebugging();
                if (isDebug) {
                    returnCode = "50400";
                    isStopCheck = true;
                    logCheckResult("4", logParams, "50400");
                }

            } else if ("5".equals(point)) {
                // A missing blacklist makes check "5" a no-op rather than a failure.
                if (pkgBlackList != null) {
                    int i = SignatureUtils.indexOfInstalledPackage(pkgBlackList);
                    isStopCheck = i != -1;
                    if (isStopCheck) {
                        // The code embeds the index of the first installed blacklisted package:
                        // index 2 gives "5050" + 2 = "50502".
                        returnCode = "5050" + i;
                        logCheckResult("5", logParams, returnCode);
                    }
                }
            } else if ("6".equals(point)) {
                boolean mROOT = ProtectorCheck.isInstalledMagisk(context);
                if (mROOT) {
                    returnCode = "50800";
                    isStopCheck = true;
                    logCheckResult("6", logParams, "50800");
                }
            }
            // A firing check ends the loop here, so later ids and the signature steps never run.
            if (isStopCheck) {
                ServiceRegistry.getExtension().sendEventWithArgs(false, "fastlogin_check", "1", returnCode);
                return returnCode;
            }
        }
        // In this path the signature steps always run and are not controlled by the checkPoint
        // array. getSignMd5 returns "" on any exception, so an empty digest means the package info
        // or signature could not be read.
        String signMd5 = SignatureUtils.getSignMd5(appPackagename);
        if (TextUtils.isEmpty(signMd5)) {
            ServiceRegistry.getExtension().sendEventWithArgs(false, "fastlogin_check", "2", "50600");
            logCheckResult("7", logParams, "50600");
            return "50600";
        }
        // A null appSignValue never equals a non-empty digest, so a missing expected value yields
        // "50700".
        if (!signMd5.equals(appSignValue)) {
            ServiceRegistry.getExtension().sendEventWithArgs(false, "fastlogin_check", "3", "50700");
            logCheckResult("7", logParams, "50700");
            return "50700";
        }
        if (isXposedHooked()) {
            ServiceRegistry.getExtension().sendEventWithArgs(false, "fastlogin_check", "4", "50900");
            logCheckResult("7", logParams, "50900");
            return "50900";
        }
        return returnCode;
    }

    /**
     * Reports a hook as present when a class with this fixed name can be loaded. A failed lookup,
     * like any other Exception thrown here, yields false.
     */
    public boolean isXposedHooked() {
        boolean isXposedExists = false;
        try {
            Class.forName("me.weishu.exposed.ExposedBridge");
            isXposedExists = true;
        } catch (Exception e) {
            isXposedExists = false;
        }
        return isXposedExists;
    }

    /**
     * Runs the checks in fixed order 1 to 7, whatever the key order in the JSON, and calls the
     * callback once before each return. Setting objects are read under keys "1" to "7".
     */
    @Override
    public String buildUrlWithCallback(String params, Map<String, String> logExtras, final Callback<Bundle> callback) {
        logCheckEnv(logExtras);
        ParamCache paramCache = new ParamCache(params);
        CommonCheckPoint checkPoint1 = paramCache.getObject("1", CommonCheckPoint.class);
        CommonCheckPoint checkPoint2 = paramCache.getObject("2", CommonCheckPoint.class);
        CommonCheckPoint checkPoint3 = paramCache.getObject("3", CommonCheckPoint.class);
        CommonCheckPoint checkPoint4 = paramCache.getObject("4", CommonCheckPoint.class);
        BlackPkgCheckPoint checkPoint5 = paramCache.getObject("5", BlackPkgCheckPoint.class);
        CommonCheckPoint checkPoint6 = paramCache.getObject("6", CommonCheckPoint.class);
        SignatureCheckPoint checkPoint7 = paramCache.getObject("7", SignatureCheckPoint.class);
        // A check runs only when its object exists and its check flag is true. The detector is
        // evaluated last in each condition, so a disabled check never invokes it.
        if (null != checkPoint1 && checkPoint1.check && RootDetector.getInstance().isRooted(context, null)) {
            logCheckResult("1", logExtras, "50100");
            notifyResult(callback, "50100");
            return "50100";
        }
        if (null != checkPoint2 && checkPoint2.check && EnvDetector.isTestKeyBuild(context, null)) {
            logCheckResult("2", logExtras, "50200");
            notifyResult(callback, "50200");
            return "50200";
        }
        if (null != checkPoint3 && checkPoint3.check && (EnvDetector.hasSu() || ProtectorCheck.isRoot())) {
            logCheckResult("3", logExtras, "50300");
            notifyResult(callback, "50300");
            return "50300";
        }
        if (null != checkPoint4 && checkPoint4.check && EnvDetector.isDebugging()) {
            logCheckResult("4", logExtras, "50400");
            notifyResult(callback, "50400");
            return "50400";
        }
        // Check 5 also needs its data and package list. Without them it is skipped, not failed.
        if (null != checkPoint5 && checkPoint5.check && null != checkPoint5.data && null != checkPoint5.data.packageBlackList) {
            int i = SignatureUtils.indexOfInstalledPackage(checkPoint5.data.packageBlackList);
            boolean b = i != -1;
            if (b) {
                // As in buildUrl, the index of the first installed match is appended, so index 0
                // gives "50500".
                String code = "5050" + i;
                logCheckResult("5", logExtras, code);
                notifyResult(callback, code);
                return code;
            }
        }
        if (null != checkPoint6 && checkPoint6.check && ProtectorCheck.isInstalledMagisk(context)) {
            logCheckResult("6", logExtras, "50800");
            notifyResult(callback, "50800");
            return "50800";
        }
        // The signature and hook checks only run when point 7 is enabled and carries an expected
        // value and a package name; otherwise they are skipped entirely.
        if (null != checkPoint7 && checkPoint7.check &&
                !TextUtils.isEmpty(checkPoint7.appSignValue) && !TextUtils.isEmpty(checkPoint7.appPackageName)) {
            String signMd5 = SignatureUtils.getSignMd5(checkPoint7.appPackageName);
            if (TextUtils.isEmpty(signMd5)) {
                logCheckResult("7", logExtras, "50600");
                notifyResult(callback, "50600");
                return "50600";
            }
            if (!signMd5.equals(checkPoint7.appSignValue)) {
                logCheckResult("7", logExtras, "50700");
                notifyResult(callback, "50700");
                return "50700";
            }
            if (isXposedHooked()) {
                logCheckResult("7", logExtras, "50900");
                notifyResult(callback, "50900");
                return "50900";
            }
        }
        // The empty type marks the all-passed result event, where each firing check instead
        // reports its own id.
        logCheckResult("", logExtras, "20000");
        notifyResult(callback, "20000");
        return "20000";
    }

    /**
     * Delivers the code synchronously through onSuccess, so failing checks also arrive as success
     * and only the code tells them apart.
     */
    private void notifyResult(Callback<Bundle> callback, String code) {
        BundleBuilder result = new BundleBuilder();
        result.putString("code", code);
        callback.onSuccess(result.getBundle());
    }

    /**
     * 上报环境检测日志
     */
    private void logCheckEnv(Map<String, String> extras) {
        ServiceRegistry.getExtension().sendEventWithParams(false, "check_env", "", "", "", extras);
    }

    /**
     * 上报环境检测结果日志
     */
    private void logCheckResult(String type, Map<String, String> extras, String code) {
        // type is the check id ("1" to "7", or empty when all passed) and code is the result code.
        ServiceRegistry.getExtension().sendEventWithParams(false, "check_env_result", type, code, "", extras);
    }
}
