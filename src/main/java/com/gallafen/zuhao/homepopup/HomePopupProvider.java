/*
 * Adapts the home popup fetch to the RequestSender interface by flattening a HomePopupConfig into
 * a Bundle. On success the picture URL, target link, display condition and display frequency are
 * copied under fixed string keys. On failure only the message is passed on, and the error code is
 * replaced by -1.
 */
package com.gallafen.zuhao.homepopup;

import android.os.Bundle;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.base.utils.Callback;
import com.gallafen.zuhao.businessbase.homepop.HomePopupConfig;
import com.gallafen.zuhao.services.request.RequestSender;
import com.gallafen.zuhao.wapjump.WapJumpApi;

import java.util.Map;

public class HomePopupProvider implements RequestSender {
    @Override
    public void sendRequest(String channel, Map<String, String> extInfo, final Callback<Bundle> callback) {
        HomePopupApi.fetchHomePopupConfig(channel, extInfo, new WapJumpApi.Callback<HomePopupConfig>() {
            @Override
            public void onSuccess(String channel, HomePopupConfig result) {
                // With a null callback the result is dropped, but the request is still sent.
                if (callback != null) {
                    BundleBuilder bb = new BundleBuilder();
                    bb.putString("picUrl",result.getPicUrl());
                    bb.putString("picTargetLink",result.getPicTargetLink());
                    bb.putString("displayCondition",result.getDisplayCondition());
                    bb.putInt("displayFrequency",result.getDisplayFrequency());
                    Bundle bundle = bb.getBundle();
                    callback.onSuccess(bundle);
                }
            }

            @Override
            public void onError(String channel, String errorCode, String errorMsg) {
                if (callback != null) {
                    // The upstream code string is discarded, so a consumer can tell a parse error
                    // from a server or network error only by its message.
                    callback.onError(-1, errorMsg);
                }
            }
        });
    }
}
