/*
 * Outer response for the mobile login call. It extends BaseOutDo and overrides getData so callers
 * receive the typed login payload instead of a generic object.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * MTOP接口mtop.jym.appserver.login.mobileLogin.1.0的响应外层对象
 */
public class MtopJymAppserverLoginMobileLoginResponse extends BaseOutDo {
	
	private MtopJymAppserverLoginMobileLoginResponseData data;

	public void setData(MtopJymAppserverLoginMobileLoginResponseData data) {
		this.data = data;
	}

	/**
	 * The narrower return type lets callers skip a cast. It returns null until setData has run.
	 */
	@Override
	public MtopJymAppserverLoginMobileLoginResponseData getData() {
		return data;
	}
	
}
