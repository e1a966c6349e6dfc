/*
 * Typed reply wrapper for externalLoginBindUid: getData narrows BaseOutDo's return type and
 * returns what setData last stored, or null before any call.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginExternalLoginBindUidResponse extends
		BaseOutDo {
	private MtopJymAppserverLoginExternalLoginBindUidResponseData data;

	public void setData(
			MtopJymAppserverLoginExternalLoginBindUidResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverLoginExternalLoginBindUidResponseData getData() {
		return this.data;
	}
}
