/*
 * Builds the request that asks for a verification code to be sent to a phone number. Alongside the
 * endpoint name, version and ECODE and session flags, it carries the target mobile, an app type,
 * environment info and a send type. Both flags start false, so the call goes out without a login
 * session. The code received is what the mobile login request carries in its verificationCode
 * field.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP接口mtop.jym.appserver.login.sendMobileVerificationCode.1.0的请求data数据对象
 */
public class MtopJymAppserverLoginSendMobileVerificationCodeRequest implements IMTOPDataObject {
	
	// 接口API名称
    private String API_NAME = "mtop.jym.appserver.login.sendMobileVerificationCode";

    // 版本号
    private String VERSION = "1.0";

    // 是否需要ECODE
    private boolean NEED_ECODE = false;
    
    // 是否需要Session
    private boolean NEED_SESSION = false;

    /**
     * app类型
     */
    private long app = 0L;

    /**
     * 环境信息
     */
    private String envInfo = null;

    /**
     * 接收验证码手机号
     */
    private String mobile = null;

    /**
     * 验证类型
     */
    private long sendType = 0L;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public long getApp() {
		return app;
	}

	public String getEnvInfo() {
		return envInfo;
	}

	public String getMobile() {
		return mobile;
	}

	public long getSendType() {
		return sendType;
	}

	public String getVERSION() {
		return VERSION;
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
	 * No range check is applied to app or sendType, so if a setter is skipped, 0 is sent for that
	 * field.
	 */
	public void setApp(long app) {
		this.app = app;
	}

	/**
	 * envInfo stays null unless set, and no format is enforced here.
	 */
	public void setEnvInfo(String envInfo) {
		this.envInfo = envInfo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public void setSendType(long sendType) {
		this.sendType = sendType;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
    
}
