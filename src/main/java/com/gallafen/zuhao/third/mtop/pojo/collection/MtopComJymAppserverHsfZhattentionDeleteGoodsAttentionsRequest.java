/*
 * Describes one call to the attention.deleteGoodsAttentions endpoint as a mutable object. It holds
 * the endpoint name, version, two flags and a list of goods codes. Getters and setters only read
 * and write the fields.
 */
package com.gallafen.zuhao.third.mtop.pojo.collection;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComJymAppserverHsfZhattentionDeleteGoodsAttentionsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.jym.zh.appserver.attention.deleteGoodsAttentions";

    private String VERSION = "1.0";

    /**
     * Unlike the cloudDevice requests, both flags start true here.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private ArrayList<String> goodsCodeList = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public ArrayList<String> getGoodsCodeList() {
        return goodsCodeList;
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

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show through; before this call the field is null.
     */
    public void setGoodsCodeList(ArrayList<String> goodsCodeList) {
        this.goodsCodeList = goodsCodeList;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
