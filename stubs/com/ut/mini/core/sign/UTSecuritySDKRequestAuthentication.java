package com.ut.mini.core.sign;

/** Stand-in for the UT analytics SDK (not served): request signing through SecurityGuard. */
public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    private final String appKey;

    public UTSecuritySDKRequestAuthentication(String appKey) {
        this.appKey = appKey;
    }
}
