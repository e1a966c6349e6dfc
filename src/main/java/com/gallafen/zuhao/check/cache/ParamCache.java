/*
 * Parses a JSON object string once into a map from each top-level key to that value's string form.
 * It then builds typed objects from those values on request and keeps them under weak references,
 * so repeated lookups can reuse them while they stay reachable.
 */
package com.gallafen.zuhao.check.cache;

import androidx.annotation.Nullable;

import app.log.TtgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParamCache {

    /**
     * Weak references let cached objects be collected. A cleared entry is simply rebuilt on the
     * next lookup.
     */
    private Map<String, WeakReference<Object>> cacheMap = new ConcurrentHashMap<>();
    private Map<String, String> params;

    public ParamCache(String param) {
        params = parseParams(JSON.parseObject(param));
    }

    private Map<String, String> parseParams(JSONObject param) {
        Map<String, String> params = new HashMap<>();
        if (param != null) {
            for (String key : param.keySet()) {
                // Nested objects and arrays are stored as their JSON text, to be parsed again by
                // getObject.
                params.put(key, param.getString(key));
            }
        }
        return params;
    }

    @Nullable
    public <T> T getObject(String key, Class<T> clazz, T defaultValue) {
        T object = this.<T>getCached(key);
        if (object != null) {
            return object;
        }
        String param = getParam(key, null);
        if (JsonParser.class.isAssignableFrom(clazz)) {
            try {
                JsonParser<T> parser = defaultValue == null ? (JsonParser<T>) clazz.newInstance() : (JsonParser<T>) defaultValue;
                JSONObject jsonObject = JSON.parseObject(param);
                if (jsonObject != null) {
                    object = parser.parse(jsonObject);
                }
            } catch (Throwable e) {
                TtgLog.error(e);
            }
        }
        if (object == null) {
            try {
                object = JSON.parseObject(param, clazz);
            } catch (Throwable e) {
                TtgLog.error(e);
            }
        }
        if (object == null) {
            try {
                object = defaultValue == null ? clazz.newInstance() : defaultValue;
            } catch (Throwable e) {
                TtgLog.error(e);
            }

        } else {
            putCached(key, object);
        }
        return object;
    }

    @Nullable
    public <T> T getObject(String key, Class<T> clazz) {
        return this.getObject(key, clazz, null);
    }

    private String getParam(String key, String defaultValue) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (params != null && params.containsKey(key)) {
            return params.get(key);
        } else {
            return defaultValue;
        }
    }

    private <T> T getCached(String key) {
        WeakReference<Object> reference = cacheMap.get(key);
        if (reference != null && reference.get() != null) {
            return (T) reference.get();
        }
        return null;
    }

    private void putCached(String key, Object value) {
        if (value != null) {
            cacheMap.put(key, new WeakReference<>(value));
        }
    }

}
