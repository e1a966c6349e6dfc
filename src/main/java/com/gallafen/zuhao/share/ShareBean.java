/*
 * Mutable holder for one share request, parsed from JSON by the share activity and then changed in
 * place as the user picks a target. platForm, imgUrl, targetUrl and scene are rewritten during
 * dispatch. It carries text, media, routing flags, the WeChat scene and an opaque logging map that
 * is passed through to result events. getContent is the only getter that changes what it returns,
 * capping long text.
 */
package com.gallafen.zuhao.share;

import android.text.TextUtils;

import java.util.Map;

public class ShareBean {
    /**
     * 当前分享平台
     */
    private String platForm;
    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享的跳转链接
     */
    private String targetUrl;
    /**
     * 分享引用的图片地址
     */
    private String imgUrl;

    /**
     * 分享的描述内容
     */
    private String content;

    /**
     * 分享的来源
     */
    private String source;

    /**
     * 封面-logo
     */
    private int logoId;

    /**
     * 分享的回调页
     */
    private String callback;

    /**
     * 支持的分享平台列表
     */
    private String platformList;

    /**
     * 是否使用微信分享小窗口
     */
    private boolean isWxShareByDialog;

    /**
     * 是否使用QQ分享小窗口
     */
    private boolean isQQShareByDialog;

    /**
     * 分享相关打点
     */
    private Map<String, Object> shareLog;

    /**
     * 微信分享Sence标志：聊天界面，朋友圈, 收藏
     */
    private int scene;

    public String getCallback() {
        return callback;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLogoId() {
        return logoId;
    }

    /**
     * Holds the chosen target id once ShareActivity.shareToPlatform sets it; the copy dialog and
     * the WeChat callback read it for their log events.
     */
    public String getPlatForm() {
        return platForm;
    }

    /**
     * One string, passed as-is to ShareHelper2.init together with the image URL.
     */
    public String getPlatformList() {
        return platformList;
    }

    /**
     * 打点信息传递
     */
    public Map<String, Object> getShareLog() {
        return shareLog;
    }

    /**
     * 获取微信分享Sence标志：聊天界面，朋友圈, 收藏
     *
     * @return scene
     */
    public int getScene() {
        return scene;
    }

    public String getSource() {
        return source;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isQQShareByDialog() {
        return isQQShareByDialog;
    }

    public boolean isWxShareByDialog() {
        return isWxShareByDialog;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * Stores the text in full; the length cap is applied only when getContent reads it.
     */
    public void setContent(String content) {

        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public void setPlatformList(String platformList) {
        this.platformList = platformList;
    }

    public void setQQShareByDialog(boolean QQShareByDialog) {
        isQQShareByDialog = QQShareByDialog;
    }

    /**
     * ShareActivity sets a SendMessageToWX.Req scene constant here before each WeChat share.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setShareLog(Map<String, Object> shareLog) {
        this.shareLog = shareLog;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWxShareByDialog(boolean wxShareByDialog) {
        isWxShareByDialog = wxShareByDialog;
    }

    /**
     * Written to the debug log by shareToPlatform; it prints every field, including the whole
     * shareLog map.
     */
    @Override public String toString() {
        return "ShareBean{"
            + "platForm='"
            + platForm
            + '\''
            + ", title='"
            + title
            + '\''
            + ", targetUrl='"
            + targetUrl
            + '\''
            + ", imgUrl='"
            + imgUrl
            + '\''
            + ", content='"
            + content
            + '\''
            + ", source='"
            + source
            + '\''
            + ", logoId="
            + logoId
            + ", callback='"
            + callback
            + '\''
            + ", platformList='"
            + platformList
            + '\''
            + ", isWxShareByDialog="
            + isWxShareByDialog
            + ", isQQShareByDialog="
            + isQQShareByDialog
            + ", shareLog="
            + shareLog
            + ", scene="
            + scene
            + '}';
    }

    /**
     * Over 1024 characters, keeps the first 1020 and appends "...". For example, 2000 characters
     * become 1023. Null or empty text is returned as is, and exactly 1024 characters pass
     * unchanged.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            return content;
        } else if (content.length() > 1024) {
            return content.substring(0, 1020) + "...";
        } else {
            return content;
        }
    }
}
