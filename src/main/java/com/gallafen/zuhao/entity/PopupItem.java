/*
 * Popup menu entry whose constructor sets only the icon resource and title; the other public
 * fields keep their defaults until assigned directly.
 */
package com.gallafen.zuhao.entity;

public class PopupItem {
    public int iconResId;
    public String menuTitle;
    public String iconUrl;
    public String bandUrl;
    public int menuOrder;
    public int type;

    public PopupItem(int iconResId, String menuTitle) {
        this.iconResId = iconResId;
        this.menuTitle = menuTitle;
    }
}
