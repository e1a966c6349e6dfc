/*
 * Turns one page of JSON results into Goods rows for a collection list. listfromJson parses the
 * text with fastjson into a Data page, converts each PageData entry through fromPageData, and
 * passes the paging numbers and the list to a callback synchronously before it returns.
 * fromPageData copies most fields directly; the tag line and OS code are derived from the
 * slash-separated category name, and the price is parsed from a string. isEditing and isSelected
 * are view state chosen by the caller, not read from the JSON.
 */
package com.gallafen.zuhao.collextion.pojo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.log.TtgLog;

import com.alibaba.fastjson.JSON;
import com.gallafen.zuhao.collextion.dto.Data;
import com.gallafen.zuhao.collextion.dto.PageData;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Goods {
    // 商品id
    public String goodsId;
    // 商品名
    public String goodsTitle;
    // 商品封面
    public String goodsImage;
    // 商品单价
    public double goodsPrice;
    // 商品状态
    public int goodsStatus;
    // 商品标签
    public String goodsTags;
    // 游戏名
    public String gameName;
    // 游戏系统类型（0未知，1安卓，2 iOS，3 windows）
    public int gameRunOs = 0;
    public String goodsUniqueTag;
    // 商品可租时间
    public int goodsRentHours;
    // 近期出租次数
    public int recentRentTimes;
    // 是否选中
    public boolean isSelected = false;
    // 卖家头像
    public String sellerAvatar;
    // 卖家昵称
    public String sellerName;
    // 卖家id
    public String sellerUserId;
    // 游戏id
    public String gameId;
    // 是否处于编辑模式
    public boolean isEditing;


    public static Goods fromPageData(PageData data, boolean isEditing, boolean isSelected) {
        if (data != null) {
            Goods goods = new Goods();
            goods.goodsId = data.goodsCode;
            goods.gameName = data.gameName;
            goods.goodsTags = getGoodsTagsFromGameCategoryName(data.gameCategoryName, goods.gameName);
            goods.gameRunOs = getOsFromGameCategoryName(data.gameCategoryName);
            goods.goodsStatus = data.goodsState;
            // Double.parseDouble throws NumberFormatException on non-numeric text and
            // NullPointerException on null, and the exception leaves both this method and
            // listfromJson.
            goods.goodsPrice = Double.parseDouble(data.unitAmountStr);
            goods.goodsTitle = data.goodsName;
            goods.goodsRentHours = data.shelfTotalHours;
            goods.recentRentTimes = data.recentRentTimes;
            // Only the first attachment is considered; if it is absent or its icon is empty,
            // goodsImage stays null and later attachments are not tried.
            if (data.attachmentVOs != null && data.attachmentVOs.size() > 0 && data.attachmentVOs.get(0) != null
                    && !TextUtils.isEmpty(data.attachmentVOs.get(0).caIcon)) {
                goods.goodsImage = data.attachmentVOs.get(0).caIcon;
            }
            goods.sellerAvatar = data.avatar;
            goods.sellerName = data.userName;
            goods.sellerUserId = data.userCode;
            goods.gameId = data.gameCode;
            goods.goodsUniqueTag = data.goodsUniqueTag;
            goods.isEditing = isEditing;
            goods.isSelected = isSelected;
            return goods;
        }
        return null;
    }

    // 标签由游戏名、分类的第2段（服务器）和第3段（类型）用" | "拼接而成
    private static String getGoodsTagsFromGameCategoryName(String gameCategoryName, String gameName) {
        String type = null;
        String server = null;

        if (!TextUtils.isEmpty(gameCategoryName)) {
            try {
                // String.split drops trailing empty strings, so "a/b/c/" has only 3 parts and
                // yields neither value; "a/b/c/d/e" gives server "c" and type "d", while "a/b/c/d"
                // gives only server "c".
                String[] array = gameCategoryName.split("/");
                if (array.length > 3) {
                    server = array[2];
                }
                if (array.length > 4) {
                    type = array[3];
                }
            } catch (Exception e) {
                TtgLog.error(e);
            }
        }
        // Empty parts are skipped, so the separator appears only between non-empty pieces: game
        // "G", server "S" and no type give "G | S". With no pieces the result is an empty string,
        // not null.
        List<String> list = new ArrayList<>();
        // 游戏名
        if (!TextUtils.isEmpty(gameName)) {
            list.add(gameName);
        }
        // 服务器
        if (!TextUtils.isEmpty(server)) {
            list.add(server);
        }
        // 类型
        if (!TextUtils.isEmpty(type)) {
            list.add(type);
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append(" | ");
            }
        }
        return builder.toString();
    }

    private static int getOsFromGameCategoryName(String gameCategoryName) {
        int result = 0;
        if (TextUtils.isEmpty(gameCategoryName)) {
            return result;
        }
        // The checks run in this order, so a name containing both 安卓 and iOS yields 1. The Chinese
        // match is case-exact, while the other two ignore case, so "IOS" gives 2. No match keeps
        // 0.
        if (gameCategoryName.contains("安卓")) {
            result = 1;
        } else if (gameCategoryName.toLowerCase().contains("ios")) {
            result = 2;
        } else if (gameCategoryName.toLowerCase().contains("windows")) {
            result = 3;
        }
        return result;
    }

    public static Goods mock() {
        // Returns an instance that has only field defaults: numbers 0, both flags false, and every
        // string null.
        Goods goods = new Goods();
        return goods;
    }

    public static void listfromJson(String json, boolean isEditing, boolean isSelected, OnGoodsListLoaded listener) {
        List<Goods> list = new ArrayList<>();
        Data data = JSON.parseObject(json, Data.class);
        if (data != null && data.pageData != null && data.pageData.size() > 0) {
            for (PageData pageData : data.pageData) {
                Goods goods = Goods.fromPageData(pageData, isEditing, isSelected);
                // Null entries are dropped, so the list can be shorter than pageData.
                if (goods != null) {
                    list.add(goods);
                }
            }
            listener.onResult(data.pageNo, data.pageSize, data.totalDataNum, data.totalPageNum, list);
            return;
        }
        // A missing or empty page reports page 1 with zero counts and a null list, not an empty
        // one. The listener is called without a null check, so it must be non-null.
        listener.onResult(1, 0, 0, 0, null);
    }

    public interface OnGoodsListLoaded {
        void onResult(int pageNo, int pageSize, int totalDataNum, int totalPageNum, List<Goods> goodsList);
    }
}
