/*
 * Describes one tab by id, display name and selector resource, with optional image URLs for its
 * normal and selected states. Every field can be changed later through its setter.
 */
package com.gallafen.zuhao.entity;

public class TabBean {
    private int tabId;

    private int selectorResId;

    private String tabName;

    private String imgUrl;

    private String selectImgUrl;

    /**
     * Only id, name and selector resource are set here; imgUrl and selectImgUrl stay null until
     * their setters are called.
     */
    public TabBean(int tabId, String tabName, int selectorResId) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.selectorResId = selectorResId;
    }
    public String getImgUrl() {
        return imgUrl;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public int getSelectorResId() {
        return selectorResId;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public void setSelectorResId(int selectorResId) {
        this.selectorResId = selectorResId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
