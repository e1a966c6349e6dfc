/*
 * Parses only a "check" flag from JSON into this instance and returns it, using false when the key
 * is missing.
 */
package com.gallafen.zuhao.gameguard.checkpoint;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.gallafen.zuhao.check.cache.JsonParser;

@Keep
public class CommonCheckPoint implements JsonParser<CommonCheckPoint> {
    @Override
    public CommonCheckPoint parse(JSONObject jsonObject) {
        this.check = jsonObject.containsKey("check") ? jsonObject.getBoolean("check") : false;

        return this;
    }

    public boolean check;
}
