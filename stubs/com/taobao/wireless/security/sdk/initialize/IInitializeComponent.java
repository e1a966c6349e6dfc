package com.taobao.wireless.security.sdk.initialize;

import android.content.Context;

/**
 * Stand-in for the SecurityGuard SDK's initializer (not served).
 */
public interface IInitializeComponent {

    interface IInitFinishListener {
        void onSuccess();

        void onError();
    }

    void registerInitFinishListener(IInitFinishListener listener);

    void initializeAsync(Context context);
}
