/*
 * Outer response wrapper for a login call. A typed getData override exposes its payload as
 * MtopJymAppserverLoginResponseData.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginResponse extends BaseOutDo {
	
	private MtopJymAppserverLoginResponseData data;

	public void setData(MtopJymAppserverLoginResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverLoginResponseData getData() {
		return data;
	}
	
}
