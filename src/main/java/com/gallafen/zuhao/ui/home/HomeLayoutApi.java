/*
 * Three static loaders each build one request object for a home-layout endpoint, set its fields,
 * wrap it in a CachedMtopRequest together with the class used to parse the reply, and run it with
 * execute or executeNoCache, handing the caller's callback through. The methods share no state, so
 * they can be called in any order and any number of times. They differ only in the cache options
 * set on the wrapper before it runs.
 */
package com.gallafen.zuhao.ui.home;

import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.third.mtop.pojo.CommonResponse;
import com.gallafen.zuhao.third.mtop.pojo.home.MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutRequest;
import com.gallafen.zuhao.third.mtop.pojo.home.MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponse;
import com.gallafen.zuhao.third.mtop.pojo.home.MtopJymZhAppserverLayoutHomelayoutGetProgressListRequest;
import com.gallafen.zuhao.third.mtop.pojo.home.MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListRequest;
import com.gallafen.zuhao.third.mtop.pojo.home.MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponse;

public class HomeLayoutApi {

    /**
     * Asks for the home layout configuration. useCache turns caching on or off, retry-with-cache
     * is switched on, and prefer-cache is switched off. All three flags are set before execute.
     */
    public static void loadConfigShowLayout(boolean useCache,
                                            CachedMtopRequest.ResultCallback callback) {
        MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutRequest request =
                new MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutRequest();
        CachedMtopRequest cacheMtopRequest = new CachedMtopRequest(request,
                MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponse.class);
        cacheMtopRequest.setCacheEnabled(useCache);
        cacheMtopRequest.setRetryWithCache(true);
        cacheMtopRequest.setPreferCache(false);
        cacheMtopRequest.execute(callback);
    }

    /**
     * Asks for the progress list of the given collection ids. The reply is parsed into the generic
     * CommonResponse, and executeNoCache runs it without any cache flags being set.
     */
    public static void loadProgressList(String collectionIds,
                                        CachedMtopRequest.ResultCallback callback) {
        MtopJymZhAppserverLayoutHomelayoutGetProgressListRequest request =
                new MtopJymZhAppserverLayoutHomelayoutGetProgressListRequest();
        request.setCollectionIds(collectionIds);
        CachedMtopRequest cacheMtopRequest = new CachedMtopRequest(request,
                CommonResponse.class);
        cacheMtopRequest.executeNoCache(callback);
    }

    /**
     * Asks for one page of recommended goods, using page, pageSize and the free-form param. Only
     * the cache-enabled flag is set here, so retry-with-cache and prefer-cache keep the wrapper's
     * defaults, unlike the config call.
     */
    public static void loadRecommendGoodsList(boolean useCache, int page, int pageSize,
                                              String param,
                                              CachedMtopRequest.ResultCallback callback) {
        MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListRequest request = new MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListRequest();
        request.setParam(param);
        request.setPage(page);
        request.setPageSize(pageSize);
        CachedMtopRequest cacheMtopRequest = new CachedMtopRequest(request,
                MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponse.class);
        // As with the config call, useCache decides whether cached goods may be used.
        cacheMtopRequest.setCacheEnabled(useCache);
        cacheMtopRequest.execute(callback);
    }

}
