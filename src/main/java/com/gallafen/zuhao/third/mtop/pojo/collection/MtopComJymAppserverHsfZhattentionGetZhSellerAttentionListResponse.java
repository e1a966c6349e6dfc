/*
 * Wraps the getZhSellerAttentionList reply: BaseOutDo supplies the common reply fields, and this
 * class adds one data holder that is null until setData runs.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponse extends BaseOutDo {
    private MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponseData data;

    public void setData(MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponseData data) {
        this.data = data;
    }

    public MtopComJymAppserverHsfZhattentionGetZhSellerAttentionListResponseData getData() {
        return data;
    }
}
