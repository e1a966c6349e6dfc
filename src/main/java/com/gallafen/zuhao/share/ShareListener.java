/*
 * Callback contract for a share outcome, giving the platform id to success, failure and cancel
 * alike.
 */
package com.gallafen.zuhao.share;

public interface ShareListener {

    /**
     * 分享成功
     */
    public void onSuccess(String platForm, Object data);

    /**
     * 分享失败
     */
    public void onError(String platForm, int code, String message);

    /**
     * 取消分享
     */
    public void onCancel(String platForm);

}
