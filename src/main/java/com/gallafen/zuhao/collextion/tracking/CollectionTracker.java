/*
 * Builds analytics events for the collection screen. Each method fills a string map of parameters
 * and sends it through the extension service's sendDetailedEvent. The call passes true, an event
 * name, the spm, a numeric code string, the page name and an empty string. Page show uses code
 * "2001", and every click event uses "2101".
 */
package com.gallafen.zuhao.collextion.tracking;

import com.gallafen.zuhao.services.ServiceRegistry;

import java.util.HashMap;
import java.util.Map;

public class CollectionTracker {
    public static void trackPageShow(String spm, String pageName, boolean isLogin, int goodsCount, int storeCount) {
        Map<String, String> params = new HashMap<>();
        // Booleans are encoded as 1 for true and 2 for false, so a logged-in user gives "1".
        // is_goods below follows the same scheme.
        params.put("login_status", String.valueOf(isLogin ? 1 : 2));
        params.put("goods_count", String.valueOf(goodsCount));
        // storeCount is reported under the seller_count key.
        params.put("seller_count", String.valueOf(storeCount));
        ServiceRegistry.getExtension().sendDetailedEvent(true, "collection_page_show", spm, "2001", pageName, "", params);
    }

    public static void trackTabClick(String spm, String pageName, boolean isGoodsTab) {
        Map<String, String> params = new HashMap<>();
        params.put("is_goods", String.valueOf(isGoodsTab ? 1 : 2));
        ServiceRegistry.getExtension().sendDetailedEvent(true, "collection_tab_click", spm, "2101", pageName, "", params);
    }

    public static void trackGoodsClick(String spm, String pageName, String goodsId, String goodsStatus, String gameId, int index) {
        Map<String, String> params = new HashMap<>();
        // A null goodsId, goodsStatus or gameId is stored as a null map value, since HashMap
        // accepts nulls.
        params.put("goods_id", goodsId);
        params.put("goods_status", goodsStatus);
        params.put("game_id", gameId);
        // index is sent as given, with no offset applied.
        params.put("list_num", String.valueOf(index));
        ServiceRegistry.getExtension().sendDetailedEvent(true, "collection_goods_click", spm, "2101", pageName, "", params);
    }
    public static void trackSellerClick(String spm, String pageName, String sellerId, int index) {
        Map<String, String> params = new HashMap<>();
        // sellerId goes under seller_uid, and list_num carries index unchanged, as in
        // trackGoodsClick.
        params.put("seller_uid", sellerId);
        params.put("list_num", String.valueOf(index));
        ServiceRegistry.getExtension().sendDetailedEvent(true, "collection_seller_click", spm, "2101", pageName, "", params);
    }
}
