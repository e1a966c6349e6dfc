/*
 * Outer response for order lists. Unlike the other wrappers here, its data is an OrderInfoBean
 * directly, with no separate ResponseData class.
 */
package com.gallafen.zuhao.third.mtop.pojo.user;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopUserOrderResponse extends BaseOutDo {
    private OrderInfoBean data;

    public void setData(OrderInfoBean data) {
        this.data = data;
    }

    @Override
    public OrderInfoBean getData() {
        return data;
    }
}
