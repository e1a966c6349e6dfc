package com.gallafen.zuhao.services.login;

import android.content.Intent;

/**
 * Activity生命周期事件
 *
 */
public interface ActivityLifecycle {

    /**
     * 初始化
     */
    void init();

    void start();

    void stop();

    /**
     * Activity结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        结果数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
