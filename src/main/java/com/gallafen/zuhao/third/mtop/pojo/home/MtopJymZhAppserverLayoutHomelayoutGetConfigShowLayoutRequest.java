/*
 * Describes the getConfigShowLayout call as an mtop data object that holds no call parameters,
 * only the API name, version and two flags. Each value starts at the default given here and can be
 * replaced through its setter on one instance without affecting any other instance.
 */
package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutRequest implements IMTOPDataObject{
    // 目前api版本
    private String API_NAME = "mtop.jym.zh.appserver.layout.homelayout.getConfigShowLayout";
    private String VERSION = "1.0";
    private  boolean NEED_ECODE = false;
    /**
     * True by default here, while every login request defaults it to false.
     */
    private boolean NEED_SESSION = true;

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
