/*
 * Holds the goods attention list reply body as a single public String field, result.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListResponseData implements IMTOPDataObject {
    public String result;
}
