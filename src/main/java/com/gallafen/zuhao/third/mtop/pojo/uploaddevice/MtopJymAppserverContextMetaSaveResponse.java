/*
 * Outer response for the context metadata save call, with getData narrowed to return the save
 * response data type.
 */
package com.gallafen.zuhao.third.mtop.pojo.uploaddevice;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverContextMetaSaveResponse extends BaseOutDo {

	private MtopJymAppserverContextMetaSaveResponseData data;

	public void setData(MtopJymAppserverContextMetaSaveResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverContextMetaSaveResponseData getData() {
		return data;
	}
	
}
