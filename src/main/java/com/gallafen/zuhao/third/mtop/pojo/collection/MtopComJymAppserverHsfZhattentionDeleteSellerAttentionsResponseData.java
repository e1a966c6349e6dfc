/*
 * Holds the deleteSellerAttentions reply body as a single public String field, result.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsResponseData implements IMTOPDataObject {
    public String result;
}
