/*
 * Carries the getConfig reply body in one public CheckConfig field, result, read and written
 * directly without accessors.
 */
package com.gallafen.zuhao.third.mtop.pojo.cloudDevice;

import com.gallafen.zuhao.entity.fastlogin.CheckConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponseData implements IMTOPDataObject {
    public CheckConfig result;
}
