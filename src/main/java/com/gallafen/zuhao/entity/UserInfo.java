/*
 * Serializable profile of one user: uid, name, avatar, intro, login mobile, Taobao nickname,
 * Alipay account and three verification flags. Each field is reached through a getter and setter
 * pair. The Alipay account and login mobile each have a separate view field, viewAlipayAccount and
 * viewLoginMobile, that is stored apart from the raw value. toString prints only part of the
 * profile.
 */
package com.gallafen.zuhao.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Boxed Long, so getUid returns null until setUid is called, unlike the primitive boolean
     * flags, which start false.
     */
    private Long uid;
    private String name;
    private String avatar;
    private String intro; // 用户简介
    private String loginMobile;
    private boolean cert; // 是否为阿里实人认证
    private String taobaoNickName; // 淘宝昵称
    private boolean zhimaCert;
    private boolean realNameAuth;

    private String alipayAccount;//用户支付宝账号
    private String viewAlipayAccount;//用户支付宝账号

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public String getName() {
        return name;
    }

    public String getTaobaoNickName() {
        return taobaoNickName;
    }

    public Long getUid() {
        return uid;
    }

    public String getViewAlipayAccount() {
        return viewAlipayAccount;
    }

    /**
     * Reads the cert field, which is written through setCert; the getter and setter names do not
     * match each other.
     */
    public boolean isAliShiRenCert() {
        return cert;
    }

    public boolean isRealNameAuth() {
        return realNameAuth;
    }

    public boolean isZhimaCert() {
        return zhimaCert;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCert(boolean cert) {
        this.cert = cert;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealNameAuth(boolean realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public void setTaobaoNickName(String taobaoNickName) {
        this.taobaoNickName = taobaoNickName;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setViewAlipayAccount(String viewAlipayAccount) {
        this.viewAlipayAccount = viewAlipayAccount;
    }

    /**
     * Declared apart from the other fields but handled the same way, with a plain getter and
     * setter.
     */
    private String viewLoginMobile;

    public void setViewLoginMobile(String viewLoginMobile) {
        this.viewLoginMobile = viewLoginMobile;
    }

    public String getViewLoginMobile() {
        return viewLoginMobile;
    }

    public void setZhimaCert(boolean zhimaCert) {
        this.zhimaCert = zhimaCert;
    }

    @Override
    public String toString() {
        // Prints intro under the label introduction and cert under the label aliShiRenCert. It
        // leaves out realNameAuth, both Alipay account fields and viewLoginMobile.
        return "UserInfo{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", introduction='" + intro + '\'' +
                ", loginMobile='" + loginMobile + '\'' +
                ", zhimaCert=" + zhimaCert +
                ", taobaoNickName='" + taobaoNickName + '\'' +
                ", aliShiRenCert=" + cert +
                '}';
    }
}
