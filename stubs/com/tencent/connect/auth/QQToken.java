package com.tencent.connect.auth;

/** Stand-in for the QQ SDK (not served): the signed-in QQ account's token. */
public class QQToken {
    public String accessToken;
    public String openId;
}
