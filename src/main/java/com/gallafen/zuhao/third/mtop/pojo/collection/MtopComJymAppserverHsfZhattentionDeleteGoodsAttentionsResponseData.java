/*
 * Empty reply body for deleteGoodsAttentions; it declares no fields of its own.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsResponseData implements IMTOPDataObject {
}
