/*
 * Request that saves context metadata for a scene under a business id, with extra details passed
 * as one string. NEED_SESSION starts true, so the call is sent with a session.
 */
package com.gallafen.zuhao.third.mtop.pojo.uploaddevice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverContextMetaSaveRequest implements IMTOPDataObject {
	
	private String API_NAME = "mtop.jym.appserver.context.meta.save";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * bizId has no initializer, so it starts at 0, while extInfo and scene start as null.
	 */
	private long bizId;

    /**
     * This is a single string rather than a map, so any structured extra data has to be turned
     * into one string by the caller before setExtInfo.
     */
    private String extInfo;
    
    private String scene;
	
    public String getAPI_NAME() {
		return API_NAME;
	}

	public long getBizId() {
		return bizId;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getScene() {
		return scene;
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

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}
