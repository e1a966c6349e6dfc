/*
 * Data object of that login response, whose single public field result holds the LoginResult.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import com.gallafen.zuhao.entity.login.LoginResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginResponseData implements IMTOPDataObject {

	public LoginResult result;
	
}
