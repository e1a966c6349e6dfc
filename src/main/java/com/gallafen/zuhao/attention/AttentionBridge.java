/*
 * Adapts AttentionApi to the FileUploader interface, so callers that use Callback<Bundle> or
 * Callback<ArrayList<String>> can fetch and remove attentions. Each method passes its arguments to
 * one AttentionApi call and converts the ResultCallback outcome. List results are wrapped in a
 * Bundle under the key "data", and removals hand back the list that was passed in. A null callback
 * is accepted, in which case every outcome is dropped.
 */
package com.gallafen.zuhao.attention;

import android.os.Bundle;
import android.text.TextUtils;

import app.util2.Callback;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.zuhao.core.callback.ResultCallback;
import com.gallafen.zuhao.services.upload.FileUploader;

import java.util.ArrayList;

/**
 * 描述：关注模块提供给业务调用的封装服务
 */

public class AttentionBridge implements FileUploader {

    /**
     * 获取卖家关注列表
     */
    @Override
    public void pickImages(boolean enableCache, int page, int pageSize, final Callback<Bundle> callback) {
        AttentionApi.getSellerAttentions(page, pageSize, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    BundleBuilder builder = new BundleBuilder();
                    // The JSON string from AttentionApi is stored under "data", so the receiver
                    // reads it back with getString("data").
                    builder.putString("data", data);
                    Bundle bundle = builder.getBundle();
                    callback.onSuccess(bundle);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    // The string code from AttentionApi is discarded; list failures always report
                    // -1 together with the message.
                    callback.onError(-1, msg);
                }
            }
        });
    }

    /**
     * 获取商品关注列表
     */
    @Override
    public void pickFiles(boolean enableCache, int page, int pageSize, final Callback<Bundle> callback) {
        // enableCache reaches getGoodsAttentions as isForced, which sets the request's
        // cache-enabled flag.
        AttentionApi.getGoodsAttentions(enableCache, page, pageSize, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    BundleBuilder builder = new BundleBuilder();
                    builder.putString("data", data);
                    Bundle bundle = builder.getBundle();
                    callback.onSuccess(bundle);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onError(-1, msg);
                }
            }
        });
    }

    /**
     * 移除商品关注项
     */
    @Override
    public void uploadImages(final ArrayList<String> list, final Callback<ArrayList<String>> callback) {
        AttentionApi.removeGoodsAttentions(list, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    // The callback receives the same list that was submitted, not data from the
                    // server.
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    try {
                        // Numeric codes pass through, so "401" becomes 401. "-1" fails
                        // isDigitsOnly because of the minus sign and becomes -1 by the fallback.
                        // An empty code passes isDigitsOnly but makes parseInt throw, as does a
                        // digit string too large for int; the catch then reports -1 with the
                        // exception message.
                        int c = TextUtils.isDigitsOnly(code) ? Integer.parseInt(code) : -1;
                        callback.onError(c, msg);
                    } catch (Exception e) {
                        callback.onError(-1, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 移除卖家关注项
     */
    @Override
    public void uploadFiles(final ArrayList<String> list, final Callback<ArrayList<String>> callback) {
        AttentionApi.removeSellerAttentions(list, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    try {
                        // Same code conversion as uploadImages, including the -1 fallback for
                        // codes that are not digits or cannot be parsed.
                        int c = TextUtils.isDigitsOnly(code) ? Integer.parseInt(code) : -1;
                        callback.onError(c, msg);
                    } catch (Exception e) {
                        callback.onError(-1, e.getMessage());
                    }
                }
            }
        });
    }
}
