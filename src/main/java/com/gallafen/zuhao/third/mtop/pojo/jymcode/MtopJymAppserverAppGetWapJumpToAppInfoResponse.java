/*
 * Typed reply wrapper for getWapJumpToAppInfo: getData narrows BaseOutDo's return type and returns
 * what setData last stored, or null before any call.
 */
package com.gallafen.zuhao.third.mtop.pojo.jymcode;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAppGetWapJumpToAppInfoResponse extends BaseOutDo {
    private MtopJymAppserverAppGetWapJumpToAppInfoResponseData data;

    public void setData(MtopJymAppserverAppGetWapJumpToAppInfoResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverAppGetWapJumpToAppInfoResponseData getData() {
        return this.data;
    }
}
