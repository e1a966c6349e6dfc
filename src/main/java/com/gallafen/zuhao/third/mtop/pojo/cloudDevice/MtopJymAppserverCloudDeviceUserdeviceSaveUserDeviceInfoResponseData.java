/*
 * Empty reply body for saveUserDeviceInfo; it declares no fields of its own.
 */
package com.gallafen.zuhao.third.mtop.pojo.cloudDevice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponseData implements IMTOPDataObject {
}
