/*
 * Describes the logout call with the fixed API name, version and flags, plus a sessionId string
 * that the caller supplies explicitly. NEED_SESSION still defaults to false, so the session
 * identifier is held as a plain field rather than implied by the flag.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginLogoutRequest implements IMTOPDataObject{
    // 目前api版本
    private String API_NAME = "mtop.jym.appserver.login.logout";
    private String VERSION = "1.0";
    private  boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    
   
    /**
     * 登录session
     */
    private String sessionId = null;

    
    /**
     * Returns null if setSessionId was never called; the setter keeps whatever string it is given,
     * an empty one included.
     */
    public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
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
