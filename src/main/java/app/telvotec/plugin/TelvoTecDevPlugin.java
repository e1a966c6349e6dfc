/*
 * WindVane JavaScript bridge plugin that forwards every action and its parameters to
 * ZCacheManager's TelvoTec dev entry point.
 */
package app.telvotec.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.zcache.ZCacheManager;

/**
 * <p>
 * TelvoTec 调试工具，WindVane插件
 * </p>
 */

public class TelvoTecDevPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        // The callback passed here is an empty anonymous subclass.
        ZCacheManager.instance().invokeTelvoTecDev(action, params, new com.taobao.zcachecorewrapper.b_2.b_3() {});
        // Always reports the action as handled, whatever the action name.
        return true;
    }
}
