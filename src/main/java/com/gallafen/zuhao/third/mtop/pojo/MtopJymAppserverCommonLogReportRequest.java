/*
 * Request object for the mtop.jym.appserver.common.log.report API at version 1.0. By default it
 * needs a logged-in session and no ecode, and it carries one content string.
 */
package com.gallafen.zuhao.third.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommonLogReportRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.jym.appserver.common.log.report";//API接口名称
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;//是否需要登录授权
	/**
	 * The only business field; it stays null unless setContent is called.
	 */
	private String content = null;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getContent() {
		return content;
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
	public void setContent(String content) {
		this.content = content;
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
