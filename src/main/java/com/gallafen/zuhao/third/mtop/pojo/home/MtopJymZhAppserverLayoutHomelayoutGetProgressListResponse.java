/*
 * Typed reply wrapper for getProgressList: getData narrows BaseOutDo's return type and returns
 * what setData last stored, or null if it was never called.
 */
package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymZhAppserverLayoutHomelayoutGetProgressListResponse extends BaseOutDo {
    private MtopJymZhAppserverLayoutHomelayoutGetProgressListResponseData data;

    public void setData(MtopJymZhAppserverLayoutHomelayoutGetProgressListResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymZhAppserverLayoutHomelayoutGetProgressListResponseData getData() {
        return this.data;
    }
}
