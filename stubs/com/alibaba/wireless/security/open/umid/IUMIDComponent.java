package com.alibaba.wireless.security.open.umid;

/**
 * Stand-in for the SecurityGuard SDK's UMID component (not served).
 */
public interface IUMIDComponent {
    void initUMID(int env, IUMIDInitListenerEx listener);
}
