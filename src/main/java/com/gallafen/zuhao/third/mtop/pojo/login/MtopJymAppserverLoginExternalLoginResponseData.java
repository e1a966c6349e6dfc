/*
 * Carries the externalLogin reply as a structured LoginResult object instead of a raw string.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import com.gallafen.zuhao.entity.login.LoginResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginExternalLoginResponseData implements IMTOPDataObject{
    
    public LoginResult result;
}
