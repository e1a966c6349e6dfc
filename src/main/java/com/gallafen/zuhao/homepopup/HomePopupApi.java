/*
 * Requests the home popup configuration over MTOP and reduces the outcome to a single call on the
 * supplied callback. fetchHomePopupConfig fills a request with fixed business and platform values
 * plus the caller's channel and extra info, and runs it through CachedMtopRequest. On success it
 * unwraps data.result from the typed response. On failure it turns the MtopResponse into an error
 * code and message. The caller's channel is echoed back in every callback call, so one callback
 * can serve several channels.
 */
package com.gallafen.zuhao.homepopup;

import com.gallafen.zuhao.businessbase.homepop.HomePopupConfig;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.third.mtop.pojo.popupconfig.MtopJymAppserverHomePopupConfigGetRequest;
import com.gallafen.zuhao.third.mtop.pojo.popupconfig.MtopJymAppserverHomePopupConfigGetResponse;
import com.gallafen.zuhao.third.mtop.pojo.popupconfig.MtopJymAppserverHomePopupConfigGetResponseData;
import com.gallafen.zuhao.wapjump.WapJumpApi;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 首页弹窗配置接口的请求
 */
public class HomePopupApi {


    /**
     * 获取首页弹窗
     */
    public static void fetchHomePopupConfig(final String channel, Map<String, String> extInfo, final WapJumpApi.Callback<HomePopupConfig> callback) {
        final MtopJymAppserverHomePopupConfigGetRequest mtopRequest = new MtopJymAppserverHomePopupConfigGetRequest();

        // The business and platform values are the same for every call; only channel and extInfo
        // change from caller to caller.
        mtopRequest.setBizId(2);
        mtopRequest.setPlatform(1);
        mtopRequest.setChannel(channel);
        mtopRequest.setExtInfo(extInfo);
        CachedMtopRequest cachedMtopRequest = new CachedMtopRequest(mtopRequest, MtopJymAppserverHomePopupConfigGetResponse.class);
        cachedMtopRequest.execute(new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse response, BaseOutDo baseOutDo) {
                super.onSuccess2(response, baseOutDo);
                HomePopupConfig result = null;
                // A body of another type, a null data block or a null result all end in the same
                // parse error with code -1, so this branch always calls exactly one of onSuccess
                // or onError.
                if (baseOutDo instanceof MtopJymAppserverHomePopupConfigGetResponse) {
                    MtopJymAppserverHomePopupConfigGetResponseData data = ((MtopJymAppserverHomePopupConfigGetResponse) baseOutDo).getData();
                    if (data != null) {
                        result = data.result;
                    }
                }
                if (result != null) {
                    callback.onSuccess(channel, result);
                } else {
                    callback.onError(channel, "-1", "数据解析错误");
                }
            }

            @Override
            public void onFailure(MtopResponse response, int retType) {
                super.onFailure(response, retType);
                // With a response, its numeric code is passed on as text, e.g. 500 becomes "500",
                // together with its message; without one the error is reported as a network error
                // with code -1.
                if (response != null) {
                    callback.onError(channel, String.valueOf(response.getResponseCode()), response.getRetMsg());
                } else {
                    callback.onError(channel, "-1", "网络错误");
                }
            }
        });
    }

}
