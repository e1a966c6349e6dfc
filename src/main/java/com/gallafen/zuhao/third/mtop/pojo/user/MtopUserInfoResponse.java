/*
 * Outer response for user info calls. getData returns MtopUserInfoResponseData, so callers reach
 * the UserInfo without casting.
 */
package com.gallafen.zuhao.third.mtop.pojo.user;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopUserInfoResponse extends BaseOutDo{

	private MtopUserInfoResponseData data;

	public void setData(MtopUserInfoResponseData data) {
		this.data = data;
	}

	@Override
	public MtopUserInfoResponseData getData() {
		return data;
	}
	
	
}
