package com.alibaba.wireless.security.open.staticdatastore;

/**
 * Stand-in for the SecurityGuard SDK's static data store (not served): extra data by key.
 */
public interface IStaticDataStoreComponent {
    String getExtraData(String key, String authCode);
}
