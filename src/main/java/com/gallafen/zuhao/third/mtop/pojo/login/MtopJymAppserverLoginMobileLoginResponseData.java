/*
 * Inner data object of the mobile login response. Its public field result holds the LoginResult
 * and is null unless filled.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import com.gallafen.zuhao.entity.login.LoginResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP接口mtop.jym.appserver.login.mobileLogin.1.0的响应data数据对象
 */
public class MtopJymAppserverLoginMobileLoginResponseData implements IMTOPDataObject {

	public LoginResult result;
	
}
