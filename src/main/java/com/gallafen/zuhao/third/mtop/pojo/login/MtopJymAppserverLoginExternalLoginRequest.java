/*
 * Describes the externalLogin call. Its API name string carries a v2 suffix while VERSION stays
 * 1.0. It holds an authCode string, a numeric externalPlatform and a free-form extInfo string, and
 * session is not required by default.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginExternalLoginRequest implements
		IMTOPDataObject {
	// 目前api版本
	private String API_NAME = "mtop.jym.appserver.login.externalLogin.v2";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

	/**
	 * 授权码
	 */
	private String authCode = null;
	/**
	 * 第三方平台
	 */
	private long externalPlatform = 0L;
	
	/**
	 * Null until setExtInfo is called; no format is enforced on it here.
	 */
	private String extInfo = null;
	
	public String getExtInfo() {
		return extInfo;
	}
	
	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}


	
	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	/**
	 * externalPlatform is a primitive long that defaults to 0, so reading it without a prior
	 * setExternalPlatform call yields 0.
	 */
	public long getExternalPlatform() {
		return externalPlatform;
	}

	public void setExternalPlatform(long externalPlatform) {
		this.externalPlatform = externalPlatform;
	}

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
