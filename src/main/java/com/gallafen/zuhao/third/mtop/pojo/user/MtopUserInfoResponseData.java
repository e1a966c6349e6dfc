/*
 * Data object that wraps one UserInfo in its public result field.
 */
package com.gallafen.zuhao.third.mtop.pojo.user;

import com.gallafen.zuhao.entity.UserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopUserInfoResponseData implements IMTOPDataObject {

	public UserInfo result;
	
}
