package com.taobao.wireless.security.sdk.staticdataencrypt;

/**
 * Stand-in for the SecurityGuard SDK's static-key encryption (not served).
 */
public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int index, String key, String data);
}
