/*
 * Wraps four attention calls as static methods: fetching the seller attention list, fetching the
 * goods attention list, and deleting seller or goods attentions. Each method builds a typed
 * request and wraps it in a CachedMtopRequest with a response class. The two list fetches run
 * through execute with cache flags, and the two deletes run through executeNoCache. Success
 * handlers turn the response data into a string for the caller's ResultCallback. Failure handlers
 * pass on the response code and message, then give the response to MtopErrorHandler for
 * login-expiry handling.
 */
package com.gallafen.zuhao.attention;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallafen.zuhao.core.callback.ResultCallback;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsRequest;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsRequest;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponse;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponseData;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListRequest;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponse;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponseData;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListRequest;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponse;
import com.gallafen.zuhao.third.mtop.pojo.collection.MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponseData;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 描述：关注模块对外提供数据接口封装API
 */

public class AttentionApi {


    /**
     * 卖家关注列表
     */
    public static void getSellerAttentions(int page, int pageSize, final ResultCallback<String> resultCallback) {
        // Page and page size go into the request as given; nothing checks their range here, so 0
        // or negative values reach the server unchanged.
        MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListRequest request = new MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        CachedMtopRequest cachedMtopRequest = new CachedMtopRequest(request, MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponse.class);
        // All four cache flags are switched on for the seller list whatever the caller passes; in
        // getGoodsAttentions the first flag follows isForced instead.
        cachedMtopRequest.setCacheEnabled(true);
        cachedMtopRequest.setPreferCache(true);
        cachedMtopRequest.setRetryWithCache(true);
        cachedMtopRequest.setUpdateCache(true);

        cachedMtopRequest.execute(new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse response, BaseOutDo baseOut) {
                // The base implementation runs before the result is mapped, so anything it does
                // happens ahead of the caller's callback.
                super.onSuccess2(response, baseOut);
                String resultStr = null;
                // A response of any other type, or a null data or result, leaves resultStr null
                // and ends in the parse-error failure below.
                if (baseOut instanceof MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponse) {
                    MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponseData data =
                            ((MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponse) baseOut).getData();
                    if (data != null && data.result != null) {
                        // The server's result is itself a JSON string, and only its inner "data"
                        // object is passed on. For example, a result of
                        // {"data":{"list":[]},"code":0} yields {"list":[]}, while {"code":0} has
                        // no data object and is reported as a failure.
                        JSONObject result = JSON.parseObject(data.result);
                        if (result != null && result.getJSONObject("data") != null) {
                            resultStr = result.getJSONObject("data").toJSONString();
                        }
                    }
                }
                // On success the callback gets the re-serialized inner object; otherwise it gets
                // code "-1" with a parse-error message.
                if (resultStr != null && !TextUtils.isEmpty(resultStr)) {
                    resultCallback.onSuccess(resultStr);
                } else {
                    resultCallback.onFailure("-1", "数据解析错误");
                }
            }

            @Override
            public void onFailure(MtopResponse response, int errorType) {
                super.onFailure(response, errorType);
                // With a response, the caller first receives the numeric response code as a string
                // and the server's retMsg; after that, MtopErrorHandler may show the login-expired
                // toast and open the login route. A null response yields code "-1" with a
                // network-error message.
                if (response != null) {
                    resultCallback.onFailure(String.valueOf(response.getResponseCode()), response.getRetMsg());
                    MtopErrorHandler.handleMtopError(response, errorType, true, true);
                } else {
                    resultCallback.onFailure("-1", "网络错误");
                }
            }
        });
    }

    /**
     * 移除卖家关注项
     */
    public static void removeSellerAttentions(ArrayList<String> list, final ResultCallback<String> resultCallback) {
        MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsRequest request = new MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsRequest();
        // The list is forwarded as it is; an empty or null list is not rejected here.
        request.setSellerCodeList(list);
        CachedMtopRequest cachedMtopRequest = new CachedMtopRequest(request, MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponse.class);
        // Deletes bypass the cache completely, unlike the list fetches.
        cachedMtopRequest.executeNoCache(new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse response, BaseOutDo baseOut) {
                super.onSuccess2(response, baseOut);
                boolean flag = false;
                String msg = "";
                if (baseOut instanceof MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponse) {
                    MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponseData data = ((MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponse) baseOut).getData();
                    if (data != null && data.result != null) {
                        // Success needs the result string to be exactly "true"; "TRUE", "1" or any
                        // other value counts as a failure.
                        flag = "true".equals(data.result);
                    }
                }
                if (flag) {
                    // Success carries an empty string rather than server data, so the caller
                    // learns only the outcome.
                    resultCallback.onSuccess("");
                } else {
                    resultCallback.onFailure(TextUtils.isEmpty(msg) ? "-1" : "", TextUtils.isEmpty(msg) ? "服务未返回错误信息" : msg);
                }
            }

            @Override
            public void onFailure(MtopResponse response, int errorType) {
                super.onFailure(response, errorType);
                // Transport and server failures use the same mapping as the seller list fetch.
                if (response != null) {
                    resultCallback.onFailure(String.valueOf(response.getResponseCode()), response.getRetMsg());
                    MtopErrorHandler.handleMtopError(response, errorType, true, true);
                } else {
                    resultCallback.onFailure("-1", "网络错误");
                }
            }
        });
    }

    /**
     * 用户关注的商品列表
     */
    public static void getGoodsAttentions(boolean isForced, int page, int pageSize, final ResultCallback<String> resultCallback) {
        MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListRequest request = new MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        CachedMtopRequest cachedMtopRequest = new CachedMtopRequest(request, MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponse.class);
        // Unlike the seller list, the cache-enabled flag follows the caller's isForced argument,
        // while the other three flags stay on.
        cachedMtopRequest.setCacheEnabled(isForced);
        cachedMtopRequest.setPreferCache(true);
        cachedMtopRequest.setRetryWithCache(true);
        cachedMtopRequest.setUpdateCache(true);
        cachedMtopRequest.execute(new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse response, BaseOutDo baseOut) {
                super.onSuccess2(response, baseOut);
                String resultStr = null;
                // Result unwrapping matches getSellerAttentions: only a non-empty inner "data"
                // object counts as success.
                if (baseOut instanceof MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponse) {
                    MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponseData data =
                            ((MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponse) baseOut).getData();
                    if (data != null && data.result != null) {
                        JSONObject result = JSON.parseObject(data.result);
                        if (result != null && result.getJSONObject("data") != null) {
                            resultStr = result.getJSONObject("data").toJSONString();
                        }
                    }
                }
                if (resultStr != null && !TextUtils.isEmpty(resultStr)) {
                    resultCallback.onSuccess(resultStr);
                } else {
                    resultCallback.onFailure("-1", "数据解析错误");
                }
            }

            @Override
            public void onFailure(MtopResponse response, int cacheCode) {
                super.onFailure(response, cacheCode);
                if (response != null) {
                    resultCallback.onFailure(String.valueOf(response.getResponseCode()), response.getRetMsg());
                    // The int received here as cacheCode goes to MtopErrorHandler in the same
                    // position as errorType in the other methods.
                    MtopErrorHandler.handleMtopError(response, cacheCode, true, true);
                } else {
                    resultCallback.onFailure("-1", "网络错误");
                }
            }
        });
    }

    /**
     * 移除商品关注项
     */
    public static void removeGoodsAttentions(ArrayList<String> list, final ResultCallback<String> resultCallback) {
        MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsRequest request = new MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsRequest();
        // The goods codes are forwarded as they are, without checks for empty or null lists.
        request.setGoodsCodeList(list);
        CachedMtopRequest cachedMtopRequest = new CachedMtopRequest(request, MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponse.class);
        cachedMtopRequest.executeNoCache(new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse response, BaseOutDo baseOut) {
                super.onSuccess2(response, baseOut);
                boolean isSuccess = false;
                String msg = "";
                if (baseOut instanceof MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponse) {
                    MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponseData data = ((MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponse) baseOut).getData();
                    if (data != null && data.result != null) {
                        // Only a response of the declared type whose result is exactly the string
                        // "true" counts as success.
                        isSuccess = "true".equals(data.result);
                    }
                }
                if (isSuccess) {
                    resultCallback.onSuccess("");
                } else {
                    resultCallback.onFailure(TextUtils.isEmpty(msg) ? "-1" : "", TextUtils.isEmpty(msg) ? "服务未返回错误信息" : msg);
                }
            }

            @Override
            public void onFailure(MtopResponse response, int errorType) {
                super.onFailure(response, errorType);
                // Failures map the same way as in the other three calls: response code and retMsg
                // when a response exists, otherwise "-1".
                if (response != null) {
                    resultCallback.onFailure(String.valueOf(response.getResponseCode()), response.getRetMsg());
                    MtopErrorHandler.handleMtopError(response, errorType, true, true);
                } else {
                    resultCallback.onFailure("-1", "网络错误");
                }
            }
        });
    }


}
