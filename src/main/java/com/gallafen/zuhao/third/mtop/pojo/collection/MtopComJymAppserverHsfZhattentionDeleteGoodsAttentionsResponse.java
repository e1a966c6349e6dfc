/*
 * Wraps the deleteGoodsAttentions reply: BaseOutDo supplies the common reply fields, and this
 * class adds one data holder that is null until setData runs.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsResponse extends BaseOutDo {
    private MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsResponseData data;

    public void setData(MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsResponseData data) {
        this.data = data;
    }

    public MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsResponseData getData() {
        return data;
    }
}
