/*
 * Holds one home-layout component: an int type, which getItemType also reports as its list item
 * type, an id, and a list of ItemBean attributes. Only the first attribute is read by the helpers:
 * getItemBean returns it, and getCollectionIds joins the collection ids of its
 * HomeLayoutExpandBean data into one bracketed string.
 */
package com.gallafen.zuhao.ui.home.bean;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

import java.util.Arrays;
import java.util.List;

public class ComponentBean implements MultiItemEntity {
    int type;
    List<ItemBean> attrs;
    int id;


    public ComponentBean() {
    }

    public List<ItemBean> getAttrs() {
        return attrs;
    }

    /**
     * Joins the ids in list order, e.g. entries with ids "7" and "9" build "[7,9," and then
     * "[7,9]"; an empty data list leaves only "[", which the length check keeps, giving "[]". A
     * null collectionId is appended as the text null. Returns "" when attrs, its first item or
     * that item's data is null.
     */
    public String getCollectionIds() {
        if (attrs != null && attrs.get(0) != null && attrs.get(0).getData() != null) {
            StringBuilder collectionIds = new StringBuilder();
            collectionIds.append("[");
            for (HomeLayoutExpandBean homeLayoutExpandBean : attrs.get(0).getData()) {
                collectionIds.append(homeLayoutExpandBean.getCollectionId());
                collectionIds.append(",");
            }
            // drop the trailing comma, but keep the opening bracket
            if (collectionIds.length() > 1) {
                collectionIds.replace(collectionIds.length() - 1, collectionIds.length(), "");
            }
            collectionIds.append("]");
            return collectionIds.toString();
        } else {
            return "";
        }
    }

    public int getId() {
        return id;
    }

    public ItemBean getItemBean() {
        if (attrs != null) {
            return attrs.get(0);
        }
        return null;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setAttrs(List<ItemBean> attrs) {
        this.attrs = attrs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "ComponentBean{" +
                "type=" + type +
                ", attrs=" + (attrs != null ? Arrays.toString(attrs.toArray()) : "null") +
                '}';
    }


    public ComponentBean(int type) {
        this.type = type;

    }
}
