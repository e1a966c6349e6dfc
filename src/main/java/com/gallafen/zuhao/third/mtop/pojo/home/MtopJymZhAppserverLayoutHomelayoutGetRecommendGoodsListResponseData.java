/*
 * Holds the getRecommendGoodsList reply payload as one unparsed result string.
 */
package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponseData implements IMTOPDataObject{
    
    public String result;
	
	
}
