package com.taobao.wireless.security.sdk.staticdatastore;

/**
 * Stand-in for the SecurityGuard SDK's static data store (not served).
 */
public interface IStaticDataStoreComponent {
    String getExtraData(String key);
}
