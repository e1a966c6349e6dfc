/*
 * Wraps the getZhGoodsAttentionList reply: BaseOutDo supplies the common reply fields, and this
 * class adds one data holder that is null until setData runs.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponse extends BaseOutDo {
    private MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponseData data;

    public void setData(MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponseData data) {
        this.data = data;
    }

    public MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponseData getData() {
        return data;
    }
}
