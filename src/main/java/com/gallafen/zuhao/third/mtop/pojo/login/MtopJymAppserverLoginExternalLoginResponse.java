/*
 * Typed reply wrapper for externalLogin: getData narrows BaseOutDo's return type and returns what
 * setData last stored, or null before any call.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginExternalLoginResponse extends BaseOutDo {
    private MtopJymAppserverLoginExternalLoginResponseData data;

    public void setData(MtopJymAppserverLoginExternalLoginResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverLoginExternalLoginResponseData getData() {
        return this.data;
    }
}
