/*
 * Describes the getProgressList call as an mtop data object with the fixed API name, version and
 * flags, plus one CollectionIds string parameter. That parameter starts null, so a request built
 * without setCollectionIds carries no collection ids. The session flag defaults to true.
 */
package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymZhAppserverLayoutHomelayoutGetProgressListRequest implements IMTOPDataObject{
    // 目前api版本
    private String API_NAME = "mtop.jym.zh.appserver.layout.homelayout.getProgressList";
    private String VERSION = "1.0";
    private  boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    
    
    
    /**
     * Null until setCollectionIds runs; the setter stores the string exactly as given, with no
     * splitting or checks.
     */
    private String CollectionIds = null;

    
    public String getCollectionIds() {
		return CollectionIds;
	}

	public void setCollectionIds(String collectionIds) {
		CollectionIds = collectionIds;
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
