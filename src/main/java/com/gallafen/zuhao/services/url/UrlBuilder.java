package com.gallafen.zuhao.services.url;

import android.os.Bundle;

import com.gallafen.base.utils.Callback;

import java.util.Map;

/**
 * URL构建
 *
 */
public interface UrlBuilder {

    /**
     * 构建URL，结果通过回调返回
     *
     * @param reqUrl      请求地址
     * @param reqParam    请求参数
     * @param callback    结果回调
     */
    String buildUrlWithCallback(String reqUrl, Map<String, String> reqParam, Callback<Bundle> callback);

    /**
     * 构建URL
     *
     * @param reqUrl       请求地址
     * @param reqParams    请求参数
     * @param optionParams 可选参数
     */
    String buildUrl(String reqUrl, Bundle reqParams, Map<String, String> optionParams);
}
