/*
 * Receives WeChat SDK responses and maps the response code to a result word for logging and to a
 * toast message. It then dispatches the log on private_account_wxsdk_resp_share and closes.
 * onCreate and onNewIntent both feed the current intent to a WXAPI instance with this activity as
 * the handler, which leads to onResp.
 */
package com.gallafen.zuhao.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.drawable.StringIds;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat SDK callback screen. It reads the share data from the static ShareHelper2.lastShareBean, not
 * from the intent.
 */
public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private ShareHelper2 shareHelper;
    private IWXAPI wxApi;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new ShareHelper2();
        // Signature checking is off for this instance, unlike the one ShareActivity creates.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses are handled.
     */
    @Override public void onReq(BaseReq baseReq) {}

    /**
     * Without a stored share bean it returns without logging, toasting or finishing. Each case
     * first writes the English result word into the log, then reuses result for the localized
     * toast text. Any code other than auth-denied, user-cancel or OK is logged as fail with the
     * unknown-error message.
     */
    @Override public void onResp(BaseResp baseResp) {
        String result = "";
        ShareBean shareBean = ShareHelper2.lastShareBean;
        if (shareBean == null) {
            return;
        }

        // Built before the switch so each branch only has to set shareResult.
        ShareResultLog logData = new ShareResultLog(shareBean.getPlatForm(), shareBean.getShareLog(), "share_result", "19999");
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "fail";
                logData.shareResult = result;
                result = getString(StringIds.share_fail);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "cancel";
                logData.shareResult = result;
                result = getString(StringIds.share_cancel);
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "success";
                logData.shareResult = result;
                result = getString(StringIds.share_suc);
                break;
            default:
                result = "fail";
                logData.shareResult = result;
                result = getString(StringIds.share_unknow_error);
                break;
        }

        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.putParcelable("share_result_log", logData);
        Bundle arg = bundleBuilder.getBundle();
        BizEventRegistry.getInstance().dispatchEvent("private_account_wxsdk_resp_share", arg);
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }
}
