/*
 * Carries the getProgressList reply payload as a single raw result string.
 */
package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymZhAppserverLayoutHomelayoutGetProgressListResponseData implements IMTOPDataObject{
    
    
	public String result;
	
}
