/*
 * Payload holding a single result string, read through CommonResponse.getResult.
 */
package com.gallafen.zuhao.third.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommonResponseData implements IMTOPDataObject {
	public String result;
}
