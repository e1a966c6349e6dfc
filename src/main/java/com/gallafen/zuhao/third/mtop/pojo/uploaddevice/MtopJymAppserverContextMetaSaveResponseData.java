/*
 * Empty data object for the metadata save response, so there are no fields to read from it.
 */
package com.gallafen.zuhao.third.mtop.pojo.uploaddevice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverContextMetaSaveResponseData implements IMTOPDataObject {
	
	
	
}
