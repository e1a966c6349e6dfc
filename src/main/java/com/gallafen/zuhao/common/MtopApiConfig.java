/*
 * Holds the API names whose cached responses expire after set times, plus the Gson subtype factory
 * FileCache uses when reading cached objects back.
 */
package com.gallafen.zuhao.common;

import android.util.ArrayMap;

import com.gallafen.zuhao.third.mtop.pojo.CommonResponse;
import com.gallafen.zuhao.third.mtop.pojo.home.MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponse;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopApiConfig {

    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms; the layout value below is 180000 ms.
     */
    public static long defaultCacheExpiry = 5 * 60 * 1000;

    public static long layoutCacheExpiry = 3 * 60 * 1000;

    // 首页布局接口
    public static String layoutApiName = "mtop.jym.zh.appserver.layout.homelayout.getConfigShowLayout";

    // 买家入口接口
    public static String buyerEntranceApiName = "mtop.jym.zh.appserver.buyer.entrance.get";

    // 卖家入口接口
    public static String sellerEntranceApiName = "mtop.jym.zh.appserver.seller.entrance.get";

    // 商品关注列表接口
    public static String goodsAttentionApiName = "mtop.jym.zh.appserver.attention.getZhGoodsAttentionList";

    // 卖家关注列表接口
    public static String sellerAttentionApiName = "mtop.jym.zh.appserver.attention.getZhSellerAttentionList";

    /**
     * Maps each API name to a cache lifetime in ms; FileCache matches a key by substring against
     * these names. The map copies the field values when the class loads, so changing the expiry
     * fields afterwards does not alter it.
     */
    public static ArrayMap<String, Long> apiExpiryMap = new ArrayMap<>();

    static {
        apiExpiryMap.put(layoutApiName, layoutCacheExpiry);
        apiExpiryMap.put(buyerEntranceApiName, defaultCacheExpiry);
        apiExpiryMap.put(sellerEntranceApiName, defaultCacheExpiry);
        // Attention lists are kept only 5000 ms.
        apiExpiryMap.put(goodsAttentionApiName, 5 * 1000L);
        apiExpiryMap.put(sellerAttentionApiName, 5 * 1000L);
    }

    public static SubtypeAdapterFactory<BaseOutDo> buildLayoutRequest() {
        SubtypeAdapterFactory<BaseOutDo> factory = SubtypeAdapterFactory.of(BaseOutDo.class);
        factory.registerSubtype(MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponse.class);
        factory.registerSubtype(CommonResponse.class);
        return factory;
    }
}
