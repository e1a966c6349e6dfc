package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

/**
 * Stand-in for the newer SecurityGuard SDK entry (not served). Its UMID service has no device
 * fingerprint server behind it: it finishes with an empty token and code 0, never 200. Its static
 * data store holds one key, the slider check's "asfkey".
 */
public class SecurityGuardManager {

    private static final SecurityGuardManager instance = new SecurityGuardManager();

    /** The app's key for the slider check (com.taobao.wireless.security.sdk's no-captcha stand-in). */
    private static final String ASF_KEY = "zuhao-nocaptcha";

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        return instance;
    }

    public IUMIDComponent getUMIDComp() {
        return (env, listener) -> listener.onUMIDInitFinishedEx("", 0);
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return (key, authCode) -> "asfkey".equals(key) ? ASF_KEY : null;
    }
}
