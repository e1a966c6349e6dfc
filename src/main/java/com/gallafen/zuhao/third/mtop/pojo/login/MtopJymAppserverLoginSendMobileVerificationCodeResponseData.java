/*
 * Data object of the send-verification-code response, which keeps the server's reply as a plain
 * string in result.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP接口mtop.jym.appserver.login.sendMobileVerificationCode.1.0的响应data数据对象
 */
public class MtopJymAppserverLoginSendMobileVerificationCodeResponseData implements IMTOPDataObject {

	public String result;
	
}
