/*
 * Response wrapper for the mtop SDK whose payload is a CommonResponseData. getResult unwraps that
 * payload's result string and gives null when no data was set.
 */
package com.gallafen.zuhao.third.mtop.pojo;

import mtopsdk.mtop.domain.BaseOutDo;

public class CommonResponse extends BaseOutDo {
    private CommonResponseData data;	
	/**
	 * 参见{@link CommonResponseData#result}
	 */
	public String getResult() { 
		return this.data != null ? this.data.result : null;
	}
    public void setData(CommonResponseData data) {
        this.data = data;
    }
    @Override
    public CommonResponseData getData() {
        return this.data;
    }
    
}
