package com.gallafen.zuhao.services.upload;

import android.os.Bundle;

import app.util2.Callback;

import java.util.ArrayList;

/**
 * 文件上传
 *
 */
public interface FileUploader {

    /**
     * 上传文件
     *
     * @param filePaths 要上传的文件路径集合
     * @param callback  结果回调
     */
    void uploadFiles(ArrayList<String> filePaths, Callback<ArrayList<String>> callback);

    /**
     * 上传图片
     *
     * @param imagePaths 要上传的图片路径集合
     * @param callback   结果回调
     */
    void uploadImages(ArrayList<String> imagePaths, Callback<ArrayList<String>> callback);

    /**
     * 选择文件
     *
     * @param multiSelect 是否支持多选
     * @param maxCount    最大选择数量
     * @param type        文件类型
     * @param callback    结果回调
     */
    void pickFiles(boolean multiSelect, int maxCount, int type, Callback<Bundle> callback);

    /**
     * 选择图片
     *
     * @param multiSelect 是否支持多选
     * @param maxCount    最大选择数量
     * @param width       图片宽度
     * @param callback    结果回调
     */
    void pickImages(boolean multiSelect, int maxCount, int width, Callback<Bundle> callback);
}
