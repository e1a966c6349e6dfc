package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

/**
 * Stand-in for the SecurityGuard SDK (not served). Its init succeeds, so what waits on it (the
 * gateway) starts; it holds no keys or stored data, so encryption, static data and the security
 * body all answer empty.
 */
public class SecurityGuardManager {

    private static final SecurityGuardManager instance = new SecurityGuardManager();

    public static IInitializeComponent getInitializer() {
        return new IInitializeComponent() {
            private IInitFinishListener listener;

            @Override
            public void registerInitFinishListener(IInitFinishListener listener) {
                this.listener = listener;
            }

            @Override
            public void initializeAsync(Context context) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        };
    }

    public static SecurityGuardManager getInstance(Context context) {
        return instance;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return (index, key, data) -> "";
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return key -> "";
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return (time, appKey) -> "";
    }
}
