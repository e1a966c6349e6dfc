/*
 * Reads the "asfkey" entry from the security SDK's static data store and returns it, or null. Null
 * comes back when the manager or the store component is null, when the entry is absent, or when a
 * SecException is thrown, whose error code is then logged.
 */
package com.gallafen.zuhao.login.security;

import android.content.Context;
import android.util.Log;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class AsfKeyHelper {

    public static String getAsfKey(Context context) {
        String asfKey = null;
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent staticDataStoreComp = securityGuardManager.getStaticDataStoreComp();
                if (staticDataStoreComp != null) {
                    // A null return here passes straight through to the caller, just like the
                    // failure paths below.
                    asfKey = staticDataStoreComp.getExtraData("asfkey", null);
                    if (asfKey != null) {
                        Log.d("TaobaoVerifyManager", "No-captcah get the asfkey");
                    }
                }
            }
        } catch (SecException e) {
            // Callers cannot tell a failure from a missing entry, because both give null. They
            // must treat null as having no key.
            asfKey = null ;
            Log.d("TaobaoVerifyManager", "No-captcha get asfkey failed and error code is "+e.getErrorCode());
        }

        return asfKey;
    }
}
