/*
 * Outer response for the popup configuration call. Its getData override returns the typed data
 * wrapper rather than a generic object.
 */
package com.gallafen.zuhao.third.mtop.pojo.popupconfig;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverHomePopupConfigGetResponse extends BaseOutDo {

	private MtopJymAppserverHomePopupConfigGetResponseData data;

	public void setData(MtopJymAppserverHomePopupConfigGetResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverHomePopupConfigGetResponseData getData() {
		return data;
	}
	
}
