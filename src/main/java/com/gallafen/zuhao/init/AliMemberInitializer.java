/*
 * Selects the Ali member SDK environment from the app's build environment, then initializes the
 * SDK against the application instance with a callback that only logs the outcome.
 */
package com.gallafen.zuhao.init;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.AppEnvironment;
import com.gallafen.zuhao.common2.LogUtil;

public class AliMemberInitializer {
    private static String TAG = "AliMemberManager";
    public static void init(){
        // The checks run in the order test, prepare, online; if none matches, setEnvironment is
        // never called and the SDK keeps whatever environment it already had.
        if (AppEnvironment.isTest()) {
            AliMemberSDK.setEnvironment(Environment.TEST);
        } else if (AppEnvironment.isPrepare()) {
            AliMemberSDK.setEnvironment(Environment.PRE);
        } else if (AppEnvironment.isOnline()) {
            AliMemberSDK.setEnvironment(Environment.ONLINE);
        }
        ConfigManager.setAppKeyIndex(0, 2);
        AliMemberSDK.init(BaseApplication.instance, "jiaoyi_mao", new InitResultCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.logErrorWithTag(TAG, "init onFailure");
            }

            @Override
            public void onSuccess()  {
                LogUtil.logErrorWithTag(TAG, "init onSuccess");
            }
        });
    }
}
