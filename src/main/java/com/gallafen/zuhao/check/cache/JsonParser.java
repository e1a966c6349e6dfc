/*
 * Contract for types that ParamCache can build from a parsed JSON object.
 */
package com.gallafen.zuhao.check.cache;

import com.alibaba.fastjson.JSONObject;

public interface JsonParser<T> {
    T parse(JSONObject object);
}
