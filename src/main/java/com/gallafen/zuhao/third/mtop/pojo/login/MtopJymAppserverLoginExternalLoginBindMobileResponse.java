/*
 * Typed reply wrapper for externalLoginBindMobile: getData narrows BaseOutDo's return type to the
 * data class and returns the value from the last setData call, or null.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginExternalLoginBindMobileResponse extends
		BaseOutDo {
	private MtopJymAppserverLoginExternalLoginBindMobileResponseData data;

	public void setData(
			MtopJymAppserverLoginExternalLoginBindMobileResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverLoginExternalLoginBindMobileResponseData getData() {
		return this.data;
	}
}
