package com.taobao.tao.remotebusiness.login;

/**
 * Stand-in for the gateway SDK's login result listener (not served; minified names kept):
 * b() success, c() failure.
 */
public interface h {
    void b();

    void c();
}
