/*
 * Typed reply wrapper for mobileLoginBindUid: getData narrows BaseOutDo's return type and returns
 * what setData last stored, or null before any call.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginMobileLoginBindUidResponse extends BaseOutDo {
    private MtopJymAppserverLoginMobileLoginBindUidResponseData data;

    public void setData(MtopJymAppserverLoginMobileLoginBindUidResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverLoginMobileLoginBindUidResponseData getData() {
        return this.data;
    }
}
