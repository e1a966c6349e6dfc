/*
 * Connects the app to the WeChat Open SDK through one shared instance. init builds and registers
 * the IWXAPI client, registers it again whenever the refresh broadcast arrives, and subscribes the
 * instance to BizEventRegistry. login checks that package com.tencent.mm is present before sending
 * a SendAuth request. onNotification forwards the SDK's auth and share responses under the public
 * event names.
 */
package com.gallafen.zuhao.drawable;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.base.utils.PackageUtils;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.lifecycle.AppEnvironment2;
import app.log.TtgLog;

@TagNames({
		"base_biz_account_wx_login_controller_get_auth_code",
		"base_biz_account_wx_share_result",
		"private_account_wxsdk_resp_sendauth",
		"private_account_wxsdk_resp_share"
})
public class WxApiHelper implements GundamAdapter {
	private IWXAPI api;

	// The holder class is loaded only on the first getInstance call, so the single instance is
	// created lazily, and JVM class initialization guarantees it is constructed once even under
	// concurrent calls.
	private static class SingletonHolder {
		private static final WxApiHelper INSTANCE = new WxApiHelper();
	}

	public static WxApiHelper getInstance() {
		return WxApiHelper.SingletonHolder.INSTANCE;
	}

	// Each call replaces api and adds another broadcast receiver. The receiver reads the field, so
	// it registers whichever client is current.
	public void init(Context context) {
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Re-register the app whenever WeChat asks for a refresh
		context.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				api.registerApp("YOUR_WECHAT_APP_ID");
			}
		}, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

		BizEventRegistry.getInstance().registerAnnotated(this);
	}

	public void login() {
		Application application = AppEnvironment2.getInstance().getApplication();
		boolean isInstalled = PackageUtils.isPackageInstalled(application, "com.tencent.mm");
		if (isInstalled) {
			sendAuthRequest();
		} else {
			Toast.makeText(application,
					"\u5728\u60a8\u624b\u673a\u4e0a\u672a\u68c0\u6d4b\u5230\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5",
					Toast.LENGTH_SHORT).show();
		}
	}

	// Every request carries scope snsapi_userinfo and the fixed state "none". If init never ran,
	// api is null, so the error is logged and reported, and the client is built and registered
	// here. That path adds no refresh receiver and no registry subscription.
	private void sendAuthRequest() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "none";
		if (api != null) {
			api.sendReq(req);
		} else {
			TtgLog.error("IWXAPI is null");
			ServiceRegistry.getExtension().sendEvent(false, "error_iwxapi_is_null");
			api = WXAPIFactory.createWXAPI(AppEnvironment2.getInstance().getApplication(), "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
			api.sendReq(req);
		}
	}

	@Override
	public void onNotification(Notification notification) {
		if ("private_account_wxsdk_resp_sendauth".equals(notification.name)) {
			BizEventRegistry.getInstance().dispatchEvent("base_biz_account_wx_login_controller_get_auth_code", notification.extras);
		} else if ("private_account_wxsdk_resp_share".equals(notification.name)) {
			BizEventRegistry.getInstance().dispatchEvent("base_biz_account_wx_share_result", notification.extras);
		}
	}
}
