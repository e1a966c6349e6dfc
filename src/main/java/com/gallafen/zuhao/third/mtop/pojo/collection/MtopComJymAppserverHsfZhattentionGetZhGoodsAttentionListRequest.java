/*
 * Describes one call to the attention.getZhGoodsAttentionList endpoint as a mutable object. It
 * holds the endpoint name, version, two flags and two paging values, page and pageSize. Getters
 * and setters only read and write the fields.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComJymAppserverHsfZhattentionGetZhGoodsAttentionListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.jym.zh.appserver.attention.getZhGoodsAttentionList";

    private String VERSION = "1.0";

    /**
     * Both flags default to false here, while the seller-list and delete requests in this package
     * start with them true.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * Both paging values start at 0 and no setter range-checks them, so a caller that never sets
     * them keeps 0 for each.
     */
    private long pageSize = 0;

    private long page = 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public long getPage() {
        return page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
