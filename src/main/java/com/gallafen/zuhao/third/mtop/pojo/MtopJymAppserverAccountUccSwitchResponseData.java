/*
 * uccSwitch payload carrying one boolean result, false unless set.
 */
package com.gallafen.zuhao.third.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountUccSwitchResponseData implements IMTOPDataObject {
	/**
	 * "result": true
	 */
	public boolean result;
}
