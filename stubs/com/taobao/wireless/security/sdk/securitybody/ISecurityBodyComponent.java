package com.taobao.wireless.security.sdk.securitybody;

/**
 * Stand-in for the SecurityGuard SDK's security body (not served).
 */
public interface ISecurityBodyComponent {
    String getSecurityBodyData(String time, String appKey);
}
