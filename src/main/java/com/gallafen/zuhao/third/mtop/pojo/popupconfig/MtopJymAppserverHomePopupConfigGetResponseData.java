/*
 * Data object for the popup configuration response, where result carries the HomePopupConfig or
 * null if it was not filled.
 */
package com.gallafen.zuhao.third.mtop.pojo.popupconfig;

import com.gallafen.zuhao.businessbase.homepop.HomePopupConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverHomePopupConfigGetResponseData implements IMTOPDataObject {

	public HomePopupConfig result;
	
}
