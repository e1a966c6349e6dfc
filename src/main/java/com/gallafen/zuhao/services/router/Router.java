package com.gallafen.zuhao.services.router;

import android.content.Context;
import android.os.Bundle;

import com.gallafen.base.utils.Callback;

/**
 * 路由
 *
 */
public interface Router {

    /**
     * 打开页面
     *
     * @param context  上下文
     * @param pageType 页面类型
     */
    void openPage(Context context, String pageType);

    /**
     * 打开页面
     *
     * @param pageParam 页面参数
     * @param callback  结果回调
     */
    void openPageWithCallback(Bundle pageParam, Callback<Bundle> callback);
}
