/*
 * Typed reply wrapper for getRecommendGoodsList: getData narrows BaseOutDo's return type and
 * returns the data object last passed to setData, or null before that.
 */
package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponse extends BaseOutDo {
    private MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponseData data;

    public void setData(MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponseData getData() {
        return this.data;
    }
}
