package com.gallafen.zuhao.services.request;

import android.os.Bundle;

import com.gallafen.base.utils.Callback;

import java.util.Map;

/**
 * 请求发送器
 *
 */
public interface RequestSender {

    /**
     * 发送请求
     *
     * @param reqUrl   请求地址
     * @param reqParam 请求参数
     * @param callback 结果回调
     */
    void sendRequest(String reqUrl, Map<String, String> reqParam, Callback<Bundle> callback);
}
