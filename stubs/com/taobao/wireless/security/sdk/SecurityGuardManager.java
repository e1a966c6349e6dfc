package com.taobao.wireless.security.sdk;

import android.content.Context;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.nocaptcha.INoCaptchaComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

/**
 * Stand-in for the SecurityGuard SDK (not served). Its init succeeds, so what waits on it (the
 * gateway) starts; it holds no keys or stored data, so encryption, static data and the security
 * body all answer empty. With no check server the slider check reports failure (status 105).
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

    public INoCaptchaComponent getNoCaptchaComp() {
        return new INoCaptchaComponent() {
            private Handler handler;

            @Override
            public void initNoCaptcha(String appKey, String scene, int width, int height, int count, Handler handler) {
                this.handler = handler;
                post(1);
            }

            @Override
            public void noCaptchaVerification(String appKey) {
                post(2);
            }

            @Override
            public void putNoCaptchaTraceRecord(MotionEvent event) {
            }

            private void post(int stage) {
                if (handler == null) {
                    return;
                }
                Bundle data = new Bundle();
                data.putInt("status", 105);
                data.putInt("errorCode", -1);
                Message message = handler.obtainMessage(stage);
                message.setData(data);
                handler.sendMessage(message);
            }
        };
    }
}
