/*
 * Outer response for the send-verification-code call. getData is overridden to return the typed
 * data object holding the server's string result, or null before setData runs.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * MTOP接口mtop.jym.appserver.login.sendMobileVerificationCode.1.0的响应外层对象
 */
public class MtopJymAppserverLoginSendMobileVerificationCodeResponse extends BaseOutDo {
	
	private MtopJymAppserverLoginSendMobileVerificationCodeResponseData data;

	public void setData(MtopJymAppserverLoginSendMobileVerificationCodeResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverLoginSendMobileVerificationCodeResponseData getData() {
		return data;
	}
	
}
