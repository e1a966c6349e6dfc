/*
 * Row model for the user-center list. Each item holds a view type, a visibility flag, a span size
 * and one payload: a buyer or seller overview together with user info, an order summary, or menu
 * components. Each constructor fills only its own payload, so getters for the other payloads
 * return null and callers must pick the getter that matches viewType.
 */
package com.gallafen.zuhao.ui.user.model;

import com.gallafen.zuhao.entity.UserInfo;
import com.gallafen.zuhao.third.mtop.pojo.user.BuyerOverView;
import com.gallafen.zuhao.third.mtop.pojo.user.OrderInfoBean;
import com.gallafen.zuhao.third.mtop.pojo.user.SellerOverView;
import com.gallafen.zuhao.third.mtop.pojo.user.UserCenterMenu;

/**
 * 用户中心列表元素
 */
public class UserCenterItem {

    /**
     * Codes 1 to 3 for user, order and menu rows; nothing here checks that the viewType given to a
     * constructor is one of them.
     */
    public static int TYPE_USER = 1;
    public static int TYPE_ORDER = 2;
    public static int TYPE_MENU = 3;

    private SellerOverView sellerOverView;
    private BuyerOverView buyerOverView;
    private OrderInfoBean orderInfo;
    private UserInfo userInfo;
    private UserCenterMenu.Components menuComponents;
    private int viewType;
    private boolean visible;
    //element占据column bins
    private int spanSize;

    public UserCenterItem(int viewType, UserInfo userInfo, SellerOverView sellerOverView, boolean visible) {
        this.viewType = viewType;
        this.userInfo = userInfo;
        this.sellerOverView = sellerOverView;
        this.visible = visible;
    }

    /**
     * userInfo is the only payload with a setter, so a user row can take a fresh profile while
     * every other payload stays as constructed.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns zero until setSpanSize is called, because no constructor sets it.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public UserCenterMenu.Components getMenuComponents() {
        return menuComponents;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public SellerOverView getSellerOverView() {
        return sellerOverView;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isVisible() {
        return visible;
    }

    public BuyerOverView getBuyerOverView() {
        return buyerOverView;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public UserCenterItem(int viewType, UserInfo userInfo, BuyerOverView buyerOverView, boolean visible) {
        this.viewType = viewType;
        this.userInfo = userInfo;
        this.buyerOverView = buyerOverView;
        this.visible = visible;
    }

    public UserCenterItem(int viewType, OrderInfoBean orderInfo, boolean visible) {
        this.viewType = viewType;
        this.orderInfo = orderInfo;
        this.visible = visible;
    }

    public UserCenterItem(int viewType, UserCenterMenu.Components menuComponents, boolean visible) {
        this.viewType = viewType;
        this.menuComponents = menuComponents;
        this.visible = visible;
    }
}
