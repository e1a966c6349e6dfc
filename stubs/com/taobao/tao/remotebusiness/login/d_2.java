package com.taobao.tao.remotebusiness.login;

/**
 * Stand-in for the gateway SDK's login context (not served; minified names kept): a the
 * session id, b the user id.
 */
public class d_2 {
    public String a;
    public String b;

    public d_2() {
    }
}
