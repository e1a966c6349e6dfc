/*
 * Order list payload. result is a list of OrderInfo records, each a flat set of public fields
 * covering buyer and seller identities, game and goods details, amounts and state codes. Times,
 * amounts and ids arrive as strings, orderLeftTime is a long, and the two state fields are ints
 * whose values are not defined here.
 */
package com.gallafen.zuhao.third.mtop.pojo.user;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderInfoBean implements IMTOPDataObject {
    /**
     * This is null until filled, so a response without the list leaves it null rather than empty.
     */
    public List<OrderInfo> result;

    public static class OrderInfo implements IMTOPDataObject {
        public String beginTime;
        public String buyer;
        public String buyerId;
        public int chlidState;
        public String finshTime;
        public String gameCategoryName;
        public String gameLogoKey;
        public String gameLogoUrl;
        public String gameName;
        public String goodsImgKey;
        public String goodsName;
        public String goodsUniqueTag;
        public String id;
        public String orderAmount;
        public String orderCode;
        public long orderLeftTime;
        public int parentState;
        public String seller;
        public String sellerId;
        public String totalHours;
    }
}
