/*
 * Describes the externalLoginBindMobile call with the fixed API name, version and flags, plus
 * three string parameters: mobile, loginToken and verificationCode. Each parameter is null until
 * its setter runs. None of the setters check format or emptiness, so an empty string is stored as
 * given.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginExternalLoginBindMobileRequest implements
		IMTOPDataObject {
	// 目前api版本
	private String API_NAME = "mtop.jym.appserver.login.externalLoginBindMobile";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * False here, while the home layout and wap jump requests default it to true.
	 */
	private boolean NEED_SESSION = false;

	/**
	 * 手机号
	 */
	private String mobile = null;
	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * 登录token
	 */
	private String loginToken = null;

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	
	/**
	 * 验证码
	 */
	private String verificationCode = null;

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	/**
	 * API_NAME and the flags below are instance fields with setters, so a setter call changes only
	 * this request object.
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

}
