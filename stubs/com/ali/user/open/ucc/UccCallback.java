package com.ali.user.open.ucc;

import java.util.Map;

/**
 * Stand-in for the UCC member SDK's sign-in answer (not served).
 */
public interface UccCallback {
    void onSuccess(String userId, Map customData);

    void onFail(String userId, int code, String msg);
}
