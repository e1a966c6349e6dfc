/*
 * Typed reply wrapper for getConfigShowLayout: getData narrows BaseOutDo's return type and returns
 * the last value passed to setData, or null if setData was never called.
 */
package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponse extends BaseOutDo {
    private MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponseData data;

    public void setData(MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponseData getData() {
        return this.data;
    }
}
