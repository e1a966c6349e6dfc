/*
 * Holds a blacklist-package check setting parsed from JSON: a check flag and an optional nested
 * object with a packageBlackList array. parse fills this instance and returns it; a missing
 * "check" gives false and a missing "data" gives null.
 */
package com.gallafen.zuhao.gameguard.checkpoint;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.gallafen.zuhao.check.cache.JsonParser;

/**
 * @Title: BlackPkgCheckPoint
 * <p>
 * @Description:监测黑名单包名CheckPoint
 */
@Keep
public class BlackPkgCheckPoint implements JsonParser<BlackPkgCheckPoint> {
    @Override
    public BlackPkgCheckPoint parse(JSONObject jsonObject) {
        this.check = jsonObject.containsKey("check") ? jsonObject.getBoolean("check") : false;
        this.data = jsonObject.containsKey("data") ? jsonObject.getObject("data", BlackPkgData.class) : null;
        return this;
    }

    public boolean check;
    public BlackPkgData data;

    @Keep
    public static class BlackPkgData {
        public String[] packageBlackList;
    }

}
