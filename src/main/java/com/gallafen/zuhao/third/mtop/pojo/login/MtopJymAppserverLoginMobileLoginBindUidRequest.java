/*
 * Describes the mobileLoginBindUid call with the fixed API name, version and flags, plus a long
 * uid and a loginToken string. It mirrors the externalLoginBindUid request under a different API
 * name. Session is not required by default.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginMobileLoginBindUidRequest implements IMTOPDataObject{
    // 目前api版本
    private String API_NAME = "mtop.jym.appserver.login.mobileLoginBindUid";
    private String VERSION = "1.0";
    private  boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    
    /**
     * 绑定用户
     */
    private long uid = 0L;

    
    /**
     * uid is a primitive long that starts at 0, so without setUid this returns 0 and an unset uid
     * looks like an explicit 0.
     */
    public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
     * 登录token
     */
    private String loginToken = null;

    
    /**
     * Null until setLoginToken is called; the value is stored unchecked.
     */
    public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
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
