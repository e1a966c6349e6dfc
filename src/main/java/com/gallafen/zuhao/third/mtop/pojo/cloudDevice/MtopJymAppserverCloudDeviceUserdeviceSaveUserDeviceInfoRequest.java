/*
 * Describes one call to the userdevice.saveUserDeviceInfo endpoint as a mutable object. It holds
 * the endpoint name, version, two flags and two parameters: a numeric uid and a deviceInfo string.
 * Each field has a plain getter and setter with no checks.
 */
package com.gallafen.zuhao.third.mtop.pojo.cloudDevice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.jym.appserver.cloudDevice.userdevice.saveUserDeviceInfo";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * uid defaults to 0 and deviceInfo to null, so an instance whose setters were never called
     * holds those values rather than any marker of absence.
     */
    private long uid = 0;

    private String deviceInfo = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public long getUid() {
        return uid;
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

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * The parameter is spelled Uid, but it writes the lowercase uid field read by getUid.
     */
    public void setUid(long Uid) {
        this.uid = Uid;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
