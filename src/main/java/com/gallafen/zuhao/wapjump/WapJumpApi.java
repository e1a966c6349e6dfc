/*
 * Asks the server for the app value tied to a code and reports the outcome to a Callback. The code
 * is passed back in every callback call so callers can match replies. The request runs through
 * CachedMtopRequest, and a response counts as success only if its result carries a non-empty
 * value. Every other case, including a network failure, goes to onError.
 */
package com.gallafen.zuhao.wapjump;

import android.text.TextUtils;

import com.gallafen.zuhao.entity.jymcode.GetWapJumpToAppInfoResult;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.third.mtop.pojo.jymcode.MtopJymAppserverAppGetWapJumpToAppInfoRequest;
import com.gallafen.zuhao.third.mtop.pojo.jymcode.MtopJymAppserverAppGetWapJumpToAppInfoResponse;
import com.gallafen.zuhao.third.mtop.pojo.jymcode.MtopJymAppserverAppGetWapJumpToAppInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class WapJumpApi {

    public static void fetchAppInfo(final String code, final Callback<String> callback) {
        MtopJymAppserverAppGetWapJumpToAppInfoRequest request = new MtopJymAppserverAppGetWapJumpToAppInfoRequest();
        request.setCode(code);
        new CachedMtopRequest(request, MtopJymAppserverAppGetWapJumpToAppInfoResponse.class).execute(new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse mtopResponse, BaseOutDo outDo) {
                // The superclass hook runs first. Success is then decided by the payload, so a
                // well-formed response with an empty or missing value still goes to onError with
                // code "-1".
                super.onSuccess2(mtopResponse, outDo);
                String value = null;
                if (outDo instanceof MtopJymAppserverAppGetWapJumpToAppInfoResponse) {
                    MtopJymAppserverAppGetWapJumpToAppInfoResponseData data = ((MtopJymAppserverAppGetWapJumpToAppInfoResponse) outDo).getData();
                    GetWapJumpToAppInfoResult result;
                    if (data != null && (result = data.result) != null) {
                        value = result.getValue();
                    }
                }
                if (!TextUtils.isEmpty(value)) {
                    callback.onSuccess(code, value);
                } else {
                    callback.onError(code, "-1", "数据解析错误");
                }
            }

            @Override
            public void onFailure(MtopResponse response, int requestType) {
                super.onFailure(response, requestType);
                // With a response, the error code is its response code as text and the message is
                // its ret message. Without one, onError gets "-1" and a fixed network-error
                // message.
                if (response != null) {
                    callback.onError(code, String.valueOf(response.getResponseCode()), response.getRetMsg());
                } else {
                    callback.onError(code, "-1", "网络错误");
                }
            }
        });
    }

    public interface Callback<T> {

        void onSuccess(String code, T appInfo);

        void onError(String code, String errorCode, String errorMsg);

    }

}
