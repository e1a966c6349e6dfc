/*
 * Wraps one feed entry: a string id, a string type and a list of ProductBean, of which
 * getProductBean returns the first. Identity rests on the id alone, and the string type is parsed
 * into the int list item type.
 */
package com.gallafen.zuhao.ui.home.bean;

import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FeedsBean implements MultiItemEntity {
    List<ProductBean> attrs;
    String id;
    String type;

    /**
     * Any two FeedsBean with equal ids are equal, whatever their products or type; other objects
     * fall back to reference identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof FeedsBean) {
            return getId().equals(((FeedsBean) obj).getId());
        }
        return super.equals(obj);
    }

    public List<ProductBean> getAttrs() {
        return attrs;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // A non-numeric or null type, such as "abc", yields 0 instead of throwing; "2" gives 2.
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            return 0;
        }
    }

    public ProductBean getProductBean() {
        if (attrs != null) {
            return attrs.get(0);
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public void setAttrs(List<ProductBean> attrs) {
        this.attrs = attrs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "FeedsBean{" +
                "attrs=" + attrs +
                ", id=" + id +
                ", type=" + type +
                '}';
    }
}
