/*
 * Request object for the mtop.jym.appserver.account.uccSwitch API at version 1.0, with no business
 * parameters. It exposes its API name, version and flags through getters and setters.
 */
package com.gallafen.zuhao.third.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountUccSwitchRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.jym.appserver.account.uccSwitch";//API接口名称
	private String VERSION = "1.0";
	/**
	 * Both flags start false, unlike the log report request, whose session flag starts true.
	 */
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;//是否需要登录授权
	public String getAPI_NAME() {
		return API_NAME;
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
	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}
	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}
	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
}
