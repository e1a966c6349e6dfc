package com.taobao.wireless.security.sdk.nocaptcha;

import android.os.Handler;
import android.view.MotionEvent;

/**
 * Stand-in for the SecurityGuard SDK's slider check (not served). Results go to the handler as
 * messages: what 1 for init, 2 for verification, with a Bundle holding "status" and "errorCode"
 * (plus the slider coordinates and token fields on success).
 */
public interface INoCaptchaComponent {
    void initNoCaptcha(String appKey, String scene, int width, int height, int count, Handler handler);

    void noCaptchaVerification(String appKey);

    void putNoCaptchaTraceRecord(MotionEvent event);
}
