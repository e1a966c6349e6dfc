/*
 * Holds a signature check setting parsed from JSON: a check flag plus an expected package name and
 * signature value. parse overwrites all three fields and returns this instance. Missing keys give
 * false and empty strings, so the string fields are null after parsing only if the JSON holds an
 * explicit null.
 */
package com.gallafen.zuhao.gameguard.checkpoint;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.gallafen.zuhao.check.cache.JsonParser;

/**
 * @Title: SignatureCheckPoint
 * <p>
 * @Description:安卓签名信息签名
 */
@Keep
public class SignatureCheckPoint implements JsonParser<SignatureCheckPoint> {

    @Override
    public SignatureCheckPoint parse(JSONObject jsonObject) {
        this.check = jsonObject.containsKey("check") ? jsonObject.getBoolean("check") : false;
        this.appPackageName = jsonObject.containsKey("appPackageName") ? jsonObject.getString("appPackageName") : "";
        this.appSignValue = jsonObject.containsKey("appSignValue") ? jsonObject.getString("appSignValue") : "";

        return this;
    }

    //是否执行检查逻辑
    public boolean check;
    //安卓应用包名
    public String appPackageName;
    //安卓应用签名
    public String appSignValue;
}
