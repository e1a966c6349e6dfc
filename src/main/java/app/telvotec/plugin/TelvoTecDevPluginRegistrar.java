/*
 * Registers the dev plugin with WindVane under the name TelvoTecDev, but only after a reflective
 * check finds the bridge classes.
 */
package app.telvotec.plugin;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.zcache.log.ZLog;

/**
 * <p>
 * 检测WindVane可用时，注册此插件
 * </p>
 */

public class TelvoTecDevPluginRegistrar {
	public static void registerPlugin() {
		boolean hasWv = false;
		try {
			// Probing by name lets a missing WindVane be caught here, where an error is logged
			// instead of the app failing.
			Class.forName("android.taobao.windvane.jsbridge.WVApiPlugin");
			hasWv = true;
		} catch (ClassNotFoundException e) {
			ZLog.e("TelvoTec 调试工具需要依赖WindVane JsBridge");
		}
		// Without the flag, registration would run even after the probe failed.
		if (hasWv) {
			WVPluginManager.registerPlugin("TelvoTecDev", TelvoTecDevPlugin.class);
		}
	}
}
