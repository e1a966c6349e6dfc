/*
 * Wraps the getConfig reply: BaseOutDo supplies the common reply fields, and this class adds one
 * data holder that stays null until setData is called.
 */
package com.gallafen.zuhao.third.mtop.pojo.cloudDevice;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponse extends BaseOutDo {
    private MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponseData data;

    public void setData(MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponseData data) {
        this.data = data;
    }

    public MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponseData getData() {
        return data;
    }
}
