/*
 * Carries the getWapJumpToAppInfo reply as a structured GetWapJumpToAppInfoResult rather than a
 * raw string.
 */
package com.gallafen.zuhao.third.mtop.pojo.jymcode;

import com.gallafen.zuhao.entity.jymcode.GetWapJumpToAppInfoResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAppGetWapJumpToAppInfoResponseData implements IMTOPDataObject{
    
    public GetWapJumpToAppInfoResult result;
	
}
