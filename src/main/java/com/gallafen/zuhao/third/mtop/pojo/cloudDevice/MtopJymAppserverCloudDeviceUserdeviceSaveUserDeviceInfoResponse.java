/*
 * Wraps the saveUserDeviceInfo reply: BaseOutDo supplies the common reply fields, and this class
 * adds one data holder that is null until setData runs.
 */
package com.gallafen.zuhao.third.mtop.pojo.cloudDevice;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponse extends BaseOutDo {
    private MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponseData data;

    public void setData(MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponseData data) {
        this.data = data;
    }

    public MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponseData getData() {
        return data;
    }
}
