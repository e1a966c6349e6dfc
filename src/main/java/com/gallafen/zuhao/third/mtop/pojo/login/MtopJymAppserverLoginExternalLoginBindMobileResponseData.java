/*
 * Empty payload class: the bind-mobile reply defines no data fields.
 */
package com.gallafen.zuhao.third.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginExternalLoginBindMobileResponseData
		implements IMTOPDataObject {

}
