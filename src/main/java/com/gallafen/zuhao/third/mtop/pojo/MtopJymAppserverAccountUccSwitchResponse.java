/*
 * Response wrapper whose getData returns the typed uccSwitch payload, or null if setData was never
 * called.
 */
package com.gallafen.zuhao.third.mtop.pojo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAccountUccSwitchResponse extends BaseOutDo {
	private MtopJymAppserverAccountUccSwitchResponseData data;
	
    public void setData(MtopJymAppserverAccountUccSwitchResponseData data) {
        this.data = data;
    }
    @Override
    public MtopJymAppserverAccountUccSwitchResponseData getData() {
        return this.data;
    }
    
}
