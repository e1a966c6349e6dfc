/*
 * Describes one call to the envChecking.getConfig endpoint as a plain mutable object. It holds the
 * endpoint name, version, two request flags and one appName parameter, each with a getter and
 * setter pair. No setter checks its input, so the object holds exactly what a caller last set.
 */
package com.gallafen.zuhao.third.mtop.pojo.cloudDevice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceEnvCheckingGetConfigRequest implements IMTOPDataObject {
    /**
     * A fresh instance targets version 1.0 with both flags off, and appName starts as an empty
     * string rather than null.
     */
    private String API_NAME = "mtop.jym.appserver.cloudDevice.envChecking.getConfig";

    private String VERSION = "1.0";

    private String appName = "";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAppName() {
        return appName;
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

    public void setAppName(String appName) {
        this.appName = appName;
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
