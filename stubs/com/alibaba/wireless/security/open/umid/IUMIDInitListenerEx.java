package com.alibaba.wireless.security.open.umid;

/**
 * Stand-in for the SecurityGuard SDK's UMID listener (not served).
 */
public interface IUMIDInitListenerEx {
    void onUMIDInitFinishedEx(String token, int code);
}
