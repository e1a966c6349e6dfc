/*
 * Describes one call to the attention.deleteSellerAttentions endpoint as a mutable object. It
 * holds the endpoint name, version, two flags that default to true, and a list of seller codes.
 * Getters and setters only read and write the fields.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComJymAppserverHsfZhattentionDeleteSellerAttentionsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.jym.zh.appserver.attention.deleteSellerAttentions";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private ArrayList<String> sellerCodeList = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public ArrayList<String> getSellerCodeList() {
        return sellerCodeList;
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

    /**
     * The list reference is kept as passed, not copied, so edits the caller makes afterwards are
     * visible here; until this runs the field is null.
     */
    public void setSellerCodeList(ArrayList<String> sellerCodeList) {
        this.sellerCodeList = sellerCodeList;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
