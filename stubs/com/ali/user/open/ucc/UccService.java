package com.ali.user.open.ucc;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the UCC member SDK's third-party sign-in service (not served).
 */
public interface UccService {
    void uccOAuthLogin(Activity activity, String site, Map<String, String> params, UccCallback callback);

    void cleanUp();
}
