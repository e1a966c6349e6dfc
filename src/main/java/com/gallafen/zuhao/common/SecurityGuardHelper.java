/*
 * Wraps the security SDK: init starts its asynchronous setup, and once that succeeds the other
 * methods use the stored manager for encryption, static data and a security body. Before success
 * every method returns null or an empty string instead of calling the SDK.
 */
package com.gallafen.zuhao.common;

import android.content.Context;
import android.text.TextUtils;

import com.gallafen.zuhao.common2.LogUtil;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardHelper {

    /**
     * Set to true only in the success listener; it stays false after an error.
     */
    public static Boolean initialized = false;
    private static SecurityGuardManager securityGuardManager = null;

    public static String encrypt(String data) {

        // Null or empty input gives null, the same result as an uninitialized SDK.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        if (initialized && securityGuardManager != null) {
            return securityGuardManager.getStaticDataEncryptComp().staticSafeEncrypt(16, "APPSECRET", data);
        }

        return null;
    }

    public static void init(final Context context, final InitCallback callback) {
        // On error the manager stays null, so a later init call starts the setup again; once it is
        // set, init calls the callback's onSuccess at once.
        if (securityGuardManager == null) {
            IInitializeComponent initComponent = SecurityGuardManager.getInitializer();
            initComponent.registerInitFinishListener(new IInitializeComponent.IInitFinishListener() {
                @Override
                public void onSuccess() {
                    securityGuardManager = SecurityGuardManager.getInstance(context);
                    LogUtil.logDebugWithTag("SecurityGuard", "SecurityGuard init onSuccess");
                    initialized = true;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    LogUtil.logDebugWithTag("SecurityGuard", "SecurityGuard init onError");
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
            initComponent.initializeAsync(context);
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    public static String getStaticData(String staticKey) {

        if (initialized && securityGuardManager != null) {
            IStaticDataStoreComponent studc = securityGuardManager.getStaticDataStoreComp();
            if (studc != null) {
                String result = studc.getExtraData(staticKey);
                // A null from the store becomes an empty string, so callers cannot tell a missing
                // key from an SDK that is not ready.
                if (result != null) {
                    return result;
                }
            }
        }

        return "";
    }

    public static String getSecurityBody() {
        if (initialized && securityGuardManager != null) {
            // The first argument is the current time in whole seconds; for example 12345678 ms
            // becomes 12345.
            return securityGuardManager.getSecurityBodyComp()
                    .getSecurityBodyData(String.valueOf(System.currentTimeMillis() / 1000L), "YOUR_APP_KEY");
        }

        return "";
    }
}
