package com.gallafen.zuhao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gallafen.zuhao.wxpay.WxPayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat calls back by name after a payment; hands the result to the pay request's
 * caller through WxPayManager.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Bundle result = new Bundle();
            result.putInt("code", baseResp.errCode);
            result.putString("msg", baseResp.errStr);
            WxPayManager.getInstance().getResultCallback().onSuccess(result);
        } else {
            WxPayManager.getInstance().getResultCallback().onError(baseResp.errCode, baseResp.errStr);
        }
        finish();
    }
}
