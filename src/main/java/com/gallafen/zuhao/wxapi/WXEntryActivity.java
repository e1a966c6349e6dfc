package com.gallafen.zuhao.wxapi;

import android.os.Bundle;

import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.share.WXCallbackActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * The screen WeChat calls back by name (package + ".wxapi.WXEntryActivity"). Share results go to
 * WXCallbackActivity; login answers are handed on as private_account_wxsdk_resp_sendauth, which
 * WxApiHelper turns into the login page's auth code event.
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        if (!(baseResp instanceof SendAuth.Resp)) {
            super.onResp(baseResp);
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean("succ", baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        extras.putString("authCode", ((SendAuth.Resp) baseResp).code);
        extras.putString("code", String.valueOf(baseResp.errCode));
        extras.putString("msg", baseResp.errStr);
        BizEventRegistry.getInstance().dispatchEvent("private_account_wxsdk_resp_sendauth", extras);
        finish();
    }
}
