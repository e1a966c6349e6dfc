/*
 * Describes one item of a home-layout component: numeric id, collection id and goods counts, and
 * display strings such as title, corner, and image and target URLs. It also holds the game name,
 * icon and link, a param string, a position, and a nested list of HomeLayoutExpandBean entries.
 * Its equals decides whether two items match. HomeDiffUtils relies on it, calling it on the old
 * item with the new one as argument, to tell whether a component's item list changed.
 */
package com.gallafen.zuhao.ui.home.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class ItemBean {
    int id;
    int goodsCollectionId;
    int canBuyGoodsCount;
    int goodsCount;
    String title;
    String desc;
    String corner;
    String imgUrl;
    String targetUrl;
    String gameName;
    String param;
    /**
     * Nested entries; ComponentBean.getCollectionIds reads them from a component's first item, and
     * equals compares them only when both sides have some.
     */
    List<HomeLayoutExpandBean> data;
    /**
     * Not part of equals, so two items differing only in position compare equal; desc and param
     * are likewise ignored.
     */
    int position;
    String gameIconUrl;
    String gameTargetUrl;

    /**
     * The id, collection id and both goods counts must match exactly. Each string field is checked
     * only when it is non-empty on this side, with TextUtils.isEmpty treating null and "" alike.
     * So an item with a null title equals one titled "B", while the reverse call returns false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ItemBean) {
            ItemBean itemBean = (ItemBean) obj;
            if (this.getId() != itemBean.getId() ) {
                return false;
            }
            if (this.getCanBuyGoodsCount() != itemBean.getCanBuyGoodsCount()) {
                return false;
            }
            if (this.getGoodsCount() != itemBean.getGoodsCount()) {
                return false;
            }
            if (this.getGoodsCollectionId() != itemBean.getGoodsCollectionId()) {
                return false;
            }
            if (!TextUtils.isEmpty(this.getTitle()) && !getTitle().equals(itemBean.getTitle())) {
                return false;
            }
            if (!TextUtils.isEmpty(this.getCorner()) && !getCorner().equals(itemBean.getCorner())) {
                return false;
            }
            if (!TextUtils.isEmpty(this.getImgUrl()) && !getImgUrl().equals(itemBean.getImgUrl())) {
                return false;
            }
            if (!TextUtils.isEmpty(this.getTargetUrl()) && !getTargetUrl().equals(itemBean.getTargetUrl())) {
                return false;
            }
            if (!TextUtils.isEmpty(this.getGameName()) && !getGameName().equals(itemBean.getGameName())) {
                return false;
            }

            if (!TextUtils.isEmpty(this.getGameIconUrl()) && !getGameIconUrl().equals(itemBean.getGameIconUrl())) {
                return false;
            }

            if (!TextUtils.isEmpty(this.getGameTargetUrl()) && !getGameTargetUrl().equals(itemBean.getGameTargetUrl())) {
                return false;
            }

            // The nested lists are compared only when both are non-null and non-empty, so an item
            // with two entries still equals one with none. When both have entries the sizes must
            // match, e.g. 2 against 3 returns false. Each pair is then compared in order with
            // HomeLayoutExpandBean.equals, which is itself lenient about empty fields.
            if (getData() != null && getData().size() > 0 && itemBean.getData() != null && itemBean.getData().size() > 0) {

                if (getData().size() != itemBean.getData().size()) {
                    return false;
                }

                // Runs over the other list's size, which the check above has made equal to this
                // one's.
                for (int i = 0; i < itemBean.getData().size(); i++) {
                    if (!getData().get(i).equals(itemBean.getData().get(i))) {
                        return false;
                    }
                }
            }
            return true;
        }
        // Objects of other types, and null, fall back to reference identity.
        return super.equals(obj);
    }

    public int getCanBuyGoodsCount() {
        return canBuyGoodsCount;
    }

    public String getCorner() {
        return corner;
    }

    public List<HomeLayoutExpandBean> getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getGameIconUrl() {
        return gameIconUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameTargetUrl() {
        return gameTargetUrl;
    }

    public int getGoodsCollectionId() {
        return goodsCollectionId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getParam() {
        return param;
    }

    public int getPosition() {
        return position;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setCanBuyGoodsCount(int canBuyGoodsCount) {
        this.canBuyGoodsCount = canBuyGoodsCount;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setData(List<HomeLayoutExpandBean> data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGameIconUrl(String gameIconUrl) {
        this.gameIconUrl = gameIconUrl;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameTargetUrl(String gameTargetUrl) {
        this.gameTargetUrl = gameTargetUrl;
    }

    public void setGoodsCollectionId(int goodsCollectionId) {
        this.goodsCollectionId = goodsCollectionId;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        return "ItemBean{" +
                "id=" + id +
                ", goodsCollectionId=" + goodsCollectionId +
                ", canBuyGoodsCount=" + canBuyGoodsCount +
                ", goodsCount=" + goodsCount +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", corner='" + corner + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", gameName='" + gameName + '\'' +
                ", param='" + param + '\'' +
                ", data=" + data +
                ", position=" + position +
                ", gameIconUrl='" + gameIconUrl + '\'' +
                ", gameTargetUrl='" + gameTargetUrl + '\'' +
                '}';
    }
}
