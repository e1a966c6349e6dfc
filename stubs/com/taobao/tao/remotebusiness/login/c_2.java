package com.taobao.tao.remotebusiness.login;

import android.os.Bundle;

/**
 * Stand-in for the gateway SDK's login hook (not served; minified names kept); a(Bundle) marks
 * the session invalid.
 */
public interface c_2 {
    void login(h listener, boolean showLoginUi);

    boolean isLogining();

    d_2 getLoginContext();

    boolean isSessionValid();

    void a(Bundle bundle);
}
