/*
 * Builds Seller rows for a collection list from the same paged JSON shape as the goods list,
 * taking only the seller fields of each PageData entry. listfromJson parses with fastjson,
 * converts entries through fromPageData, and reports the page to its callback once, synchronously.
 * isFirstItem and isLastItem are not set here; SellerViewHolder writes them while it binds a row.
 */
package com.gallafen.zuhao.collextion.pojo;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.gallafen.zuhao.collextion.dto.Data;
import com.gallafen.zuhao.collextion.dto.PageData;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Seller {
    // 卖家头像
    public String sellerAvatar;
    // 卖家昵称
    public String sellerName;
    // 卖家id
    public String sellerUserId;
    // 是否是芝麻认证用户
    public boolean isCertification = false;
    // 用户的商品数量
    public String goodsCount;
    // 是否选中
    public boolean isSelected = false;
    // 是否处于编辑模式
    public boolean isEditing;
    // 是否是此页最后一项
    public boolean isLastItem = false;
    // 是否是此页第一项
    public boolean isFirstItem = false;

    public static Seller mock() {
        // Returns an instance that has only field defaults: null strings and false flags.
        Seller goods = new Seller();
        return goods;
    }

    public static Seller fromPageData(PageData data, boolean isEditing, boolean isSelected) {
        // A null entry gives null, which listfromJson skips.
        if (data != null) {
            Seller goods = new Seller();
            goods.sellerAvatar = data.avatar;
            goods.sellerName = data.userName;
            goods.sellerUserId = data.userCode;
            goods.isCertification = data.zhimaCertification;
            // Kept as a string and shown as-is by SellerViewHolder inside its rent-count sentence.
            goods.goodsCount = data.goodsCount;
            goods.isEditing = isEditing;
            goods.isSelected = isSelected;
            return goods;
        }
        return null;
    }


    public static void listfromJson(String json, boolean isEditing, boolean isSelected, OnSellerListLoaded listener) {
        List<Seller> list = new ArrayList<>();
        Data data = JSON.parseObject(json, Data.class);
        // As in Goods, an absent or empty page reports page 1, zero counts and a null list, and
        // null entries are left out of the list.
        if (data != null && data.pageData != null && data.pageData.size() > 0) {
            for (int i = 0; i < data.pageData.size(); i++) {
                PageData pageData = data.pageData.get(i);
                Seller goods = Seller.fromPageData(pageData, isEditing, isSelected);
                if (goods != null) {
                    list.add(goods);
                }
            }
            listener.onResult(data.pageNo, data.pageSize, data.totalDataNum, data.totalPageNum, list);
            return;
        }
        listener.onResult(1, 0, 0, 0, null);
    }

    public interface OnSellerListLoaded {
        void onResult(int pageNo, int pageSize, int totalDataNum, int totalPageNum, List<Seller> goodsList);
    }
}
