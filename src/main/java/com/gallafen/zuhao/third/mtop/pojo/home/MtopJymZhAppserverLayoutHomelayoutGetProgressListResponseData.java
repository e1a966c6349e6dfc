package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Declares no fields, so nothing from the reply body is kept on this object.
 */
public class MtopJymZhAppserverLayoutHomelayoutGetProgressListResponseData implements IMTOPDataObject{
    
  
}
