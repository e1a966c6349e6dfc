/*
 * Request object for the mtop.jym.appserver.common.upgrade.check API at version 1.0. It carries
 * app code, device id, channel id and version code. By default it needs neither session nor ecode.
 * Each value is held as given, with a plain getter and setter pair.
 */
package com.gallafen.zuhao.third.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopUpgradeCheckRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.jym.appserver.common.upgrade.check";//API接口名称
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;//是否需要登录授权
	/**
	 * appCode, deviceId and channelId start null and keep that value unless their setters are
	 * called.
	 */
	private String appCode = null;
	private String deviceId = null;
	/**
	 * Held as a long starting at 0, so a request built without setVersionCode carries 0.
	 */
	private long versionCode = 0;
	private String channelId = null;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getAppCode() {
		return appCode;
	}
	public String getChannelId() {
		return channelId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getVERSION() {
		return VERSION;
	}
	public long getVersionCode() {
		return versionCode;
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
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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
	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}
	
}
