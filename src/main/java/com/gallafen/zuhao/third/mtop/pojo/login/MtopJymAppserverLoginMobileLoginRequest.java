/*
 * Carries the request for logging in with a phone number: the mobile number and the verification
 * code, alongside the endpoint name, version and the ECODE and session flags. Both flags start
 * false, so the call goes out without an existing session.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP接口mtop.jym.appserver.login.mobileLogin.1.0的请求data数据对象
 */
public class MtopJymAppserverLoginMobileLoginRequest implements IMTOPDataObject {
	
	// 接口API名称
    private String API_NAME = "mtop.jym.appserver.login.mobileLogin";

    // 版本号
    private String VERSION = "1.0";

    // 是否需要ECODE
    private boolean NEED_ECODE = false;
    
    // 是否需要Session
    private boolean NEED_SESSION = false;

    /**
     * 手机号
     */
    private String mobile = null;

    /**
     * 验证码
     */
    private String verificationCode = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getMobile() {
		return mobile;
	}

	public String getVERSION() {
		return VERSION;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	/**
	 * No format check is made here, so a null or malformed number is kept as given. Both payload
	 * fields stay null until their setters run.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
    
}
