/*
 * Holds a collection id, subtitle, target URL and title for one home-layout entry. ItemBean.equals
 * compares its data lists element by element through this class's equals, and
 * ComponentBean.getCollectionIds joins the collection ids.
 */
package com.gallafen.zuhao.ui.home.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class HomeLayoutExpandBean {

    private String collectionId;
    private String subTitle;
    private String targetUrl;
    private String title;


    @Override
    public boolean equals(@Nullable Object obj) {
        // The match is one-sided. If this object holds only title "A" and the other holds title
        // "A" and collectionId "5", this equals the other. The reverse call returns false because
        // "5" is compared against null. TextUtils.isEmpty treats both null and "" as empty.
        if (obj instanceof HomeLayoutExpandBean) {
            // Fields that are empty on this side are not compared.
            HomeLayoutExpandBean homeLayoutExpandBean = (HomeLayoutExpandBean) obj;
            if (!TextUtils.isEmpty(getCollectionId()) && !getCollectionId().equals(homeLayoutExpandBean.getCollectionId())) {
                return false;
            }
            if (!TextUtils.isEmpty(getSubTitle()) && !getSubTitle().equals(homeLayoutExpandBean.getSubTitle())) {
                return false;
            }
            if (!TextUtils.isEmpty(getTargetUrl()) && !getTargetUrl().equals(homeLayoutExpandBean.getTargetUrl())) {
                return false;
            }
            if (!TextUtils.isEmpty(getTitle()) && !getTitle().equals(homeLayoutExpandBean.getTitle())) {
                return false;
            }
            return true;
        }
        // Anything that is not a HomeLayoutExpandBean, including null, falls back to reference
        // identity and so is unequal.
        return super.equals(obj);
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getSubTitle() {
        return subTitle;
    }


    public String getTargetUrl() {
        return targetUrl;
    }


    public String getTitle() {
        return title;
    }


    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }


    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        return "HomeLayoutExpandBean{" +
                "collectionId='" + collectionId + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }


}
