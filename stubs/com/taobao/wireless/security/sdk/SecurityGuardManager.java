package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.nocaptcha.INoCaptchaComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the SecurityGuard SDK (not served). Its init succeeds, so what waits on it (the
 * gateway) starts; it holds no keys or stored data, so encryption, static data and the security
 * body all answer empty. The slider check has no check server: the stand-in places the start and
 * target points itself and judges the drag trace the user makes (see getNoCaptchaComp).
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

    /**
     * The slider check: init answers status 101 with a start point on the left and a target on
     * the right of the area it is given; verification answers status 100, then 102 with a token,
     * sig and session id when the recorded trace starts at the start point and ends on the
     * target, else 105.
     */
    public INoCaptchaComponent getNoCaptchaComp() {
        return new INoCaptchaComponent() {
            private final List<float[]> trace = new ArrayList<>();
            private final Random random = new Random();
            private final float tolerance = 40 * Resources.getSystem().getDisplayMetrics().density;
            private Handler handler;
            private float startX;
            private float startY;
            private float targetX;
            private float targetY;

            @Override
            public void initNoCaptcha(String appKey, String scene, int width, int height, int count, Handler handler) {
                this.handler = handler;
                trace.clear();
                startX = width / 4f;
                startY = height * (0.25f + random.nextFloat() / 2);
                targetX = width * 3 / 4f;
                targetY = height * (0.25f + random.nextFloat() / 2);
                Bundle data = status(101);
                data.putFloat("x1", startX);
                data.putFloat("y1", startY);
                data.putFloat("x2", targetX);
                data.putFloat("y2", targetY);
                post(1, data);
            }

            @Override
            public void noCaptchaVerification(String appKey) {
                post(2, status(100));
                if (trace.size() > 1 && near(trace.get(0), startX, startY)
                        && near(trace.get(trace.size() - 1), targetX, targetY)) {
                    Bundle data = status(102);
                    String token = UUID.randomUUID().toString();
                    data.putString("token", token);
                    data.putString("sig", Integer.toHexString((appKey + token).hashCode()));
                    data.putString("sessionId", UUID.randomUUID().toString());
                    post(2, data);
                } else {
                    Bundle data = status(105);
                    data.putInt("errorCode", 1);
                    post(2, data);
                }
                trace.clear();
            }

            @Override
            public void putNoCaptchaTraceRecord(MotionEvent event) {
                trace.add(new float[] {event.getX(), event.getY()});
            }

            private boolean near(float[] point, float x, float y) {
                return Math.abs(point[0] - x) <= tolerance && Math.abs(point[1] - y) <= tolerance;
            }

            private Bundle status(int status) {
                Bundle data = new Bundle();
                data.putInt("status", status);
                return data;
            }

            private void post(int stage, Bundle data) {
                if (handler == null) {
                    return;
                }
                Message message = handler.obtainMessage(stage);
                message.setData(data);
                handler.sendMessage(message);
            }
        };
    }
}
