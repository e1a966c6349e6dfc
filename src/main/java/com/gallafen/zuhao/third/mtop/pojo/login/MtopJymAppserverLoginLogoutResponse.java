/*
 * Typed reply wrapper for logout: getData narrows BaseOutDo's return type and returns the last
 * value passed to setData, or null.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginLogoutResponse extends BaseOutDo {
    private MtopJymAppserverLoginLogoutResponseData data;

    public void setData(MtopJymAppserverLoginLogoutResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverLoginLogoutResponseData getData() {
        return this.data;
    }
}
