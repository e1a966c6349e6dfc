package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ SDK's user info query (not served): completes with nextResult when a test
 * has set it, else answers cancelled.
 */
public class UserInfo {

    /** What the next query completes with; null means cancelled. Only tests set it. */
    public static Object nextResult;

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Object result = nextResult;
        nextResult = null;
        if (result == null) {
            listener.onCancel();
        } else {
            listener.onComplete(result);
        }
    }
}
