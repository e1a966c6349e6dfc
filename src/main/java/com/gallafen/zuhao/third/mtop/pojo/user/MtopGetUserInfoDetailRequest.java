/*
 * Request for the detailed user info endpoint, with no body fields of its own. It takes no user
 * id; since NEED_SESSION starts true, the call is tied to the current session. ECODE is off by
 * default. The setters can change the endpoint name, version and both flags before the request is
 * sent.
 */
package com.gallafen.zuhao.third.mtop.pojo.user;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGetUserInfoDetailRequest implements IMTOPDataObject {

	/**
	 * 接口API名称
	 */
	private String API_NAME = "mtop.jym.appserver.user.userinfodetail.get";
	
	/**
	 * 版本号
	 */
	private String VERSION = "1.0";
	
	/**
	 * 是否需要ECODE
	 */
	private boolean NEED_ECODE = false;
	
	/**
	 * 是否需要Session
	 */
	private boolean NEED_SESSION = true;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public boolean isNEED_SESSION()  {
		return NEED_SESSION;
	}

	
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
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
	
	
}
