/*
 * Describes the getWapJumpToAppInfo call as an mtop data object with the fixed API name, version
 * and flags, plus a single code parameter. The session flag defaults to true, as in the home
 * layout requests, while the login requests default it to false.
 */
package com.gallafen.zuhao.third.mtop.pojo.jymcode;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAppGetWapJumpToAppInfoRequest implements IMTOPDataObject{
    // 目前api版本
    private String API_NAME = "mtop.jym.appserver.app.getWapJumpToAppInfo";
    private String VERSION = "1.0";
    private  boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    
   
    
    
    /**
     * Null until setCode is called; the setter stores the value as given, with no trimming or
     * checks.
     */
    private String code = null;

    
    public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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
