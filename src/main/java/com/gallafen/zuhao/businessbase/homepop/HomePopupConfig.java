/*
 * A plain data holder for one home-screen popup setting, with a getter and a setter for each of
 * its four fields. It has no validation and no defaults of its own, so an unset frequency reads as
 * 0 and unset strings read as null. @Keep stops code shrinking from removing or renaming the class
 * and its members.
 */
package com.gallafen.zuhao.businessbase.homepop;

import androidx.annotation.Keep;

/**
 * App端首页弹窗配置项
 */
@Keep
public class HomePopupConfig {

    /**
     * 弹窗频率
     */
    private int displayFrequency;

    /**
     * 跳转链接
     */
    private String picTargetLink;

    private String displayCondition;

    private String picUrl;


    public String getDisplayCondition() {
        return displayCondition;
    }

    public int getDisplayFrequency() {
        return displayFrequency;
    }

    public String getPicTargetLink() {
        return picTargetLink;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setDisplayCondition(String displayCondition) {
        this.displayCondition = displayCondition;
    }

    public void setDisplayFrequency(int displayFrequency) {
        this.displayFrequency = displayFrequency;
    }

    public void setPicTargetLink(String picTargetLink) {
        this.picTargetLink = picTargetLink;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
