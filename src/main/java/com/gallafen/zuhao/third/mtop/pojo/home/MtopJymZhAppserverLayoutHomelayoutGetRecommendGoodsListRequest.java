/*
 * Describes the getRecommendGoodsList call with the fixed API name, version and flags, plus three
 * parameters: a free-form param string and the paging pair page and pageSize. Callers set these
 * before use. None of the setters validate, so negative or zero paging values are stored
 * unchanged.
 */
package com.gallafen.zuhao.third.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListRequest implements IMTOPDataObject{
    // 目前api版本
    private String API_NAME = "mtop.jym.zh.appserver.layout.homelayout.getRecommendGoodsList";
    private String VERSION = "1.0";
    private  boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    
   
    /**
     * Null until setParam is called; its format is not checked here.
     */
    private String param = null;
    
    /**
     * Both paging ints default to 0, so a request built without setPage and setPageSize holds page
     * 0 with size 0.
     */
    private int pageSize = 0;
    
    private int page = 0;
    
    public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

}
