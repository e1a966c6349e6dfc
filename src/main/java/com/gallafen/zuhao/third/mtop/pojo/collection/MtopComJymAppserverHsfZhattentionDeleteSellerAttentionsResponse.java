/*
 * Wraps the deleteSellerAttentions reply: BaseOutDo supplies the common reply fields, and this
 * class adds one data holder that is null until setData runs.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponse extends BaseOutDo {
    private MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponseData data;

    public void setData(MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponseData data) {
        this.data = data;
    }

    public MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponseData getData() {
        return data;
    }
}
