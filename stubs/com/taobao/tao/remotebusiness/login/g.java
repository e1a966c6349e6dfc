package com.taobao.tao.remotebusiness.login;

import mtopsdk.mtop.intf.Mtop;

/**
 * Stand-in for the gateway SDK's login registry (not served; minified names kept): the app's
 * login hook, whose session goes with the requests of that gateway instance.
 */
public class g {

    public static void a(Mtop mtop, c_2 login) {
        d_2 context = login.isSessionValid() ? login.getLoginContext() : null;
        if (context != null) {
            mtop.registerSessionInfo(context.a, context.b);
        }
    }
}
