/*
 * Request for the home popup configuration. Unlike the login requests, it starts with NEED_SESSION
 * true, so it is sent with a session. It carries a business id, a channel, a platform number and
 * an optional map of extra string pairs. When unset, the long fields default to 0 and the others
 * to null.
 */
package com.gallafen.zuhao.third.mtop.pojo.popupconfig;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverHomePopupConfigGetRequest implements IMTOPDataObject {
	
	private String API_NAME = "mtop.jym.appserver.home.popup.config.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	private long bizId = 0;
	private String channel = null;
	private long platform = 0;
	private Map<String, String> extInfo = null;
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public long getBizId() {
		return bizId;
	}
	public String getChannel() {
		return channel;
	}
	public Map<String, String> getExtInfo() {
		return extInfo;
	}
	public long getPlatform() {
		return platform;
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
	public void setBizId(long bizId) {
		this.bizId = bizId;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	/**
	 * The map is stored as passed, not copied, so later changes the caller makes to the same map
	 * object show up in this request.
	 */
	public void setExtInfo(Map<String, String> extInfo) {
		this.extInfo = extInfo;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public void setPlatform(long platform) {
		this.platform = platform;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	

}
