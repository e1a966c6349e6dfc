/*
 * Keeps a small key-value cache in one properties file under the app cache directory, loaded into
 * memory by init and rewritten in full on every put. Each value key has a companion expire_time_
 * key holding an absolute millisecond deadline or -1 for no expiry. Objects are stored as fastjson
 * JSON and read back with Gson. init must run before any other call; until it succeeds every read
 * and write refuses.
 */
package com.gallafen.zuhao.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.GsonBuilder;
import com.gallafen.zuhao.common2.LogUtil;
import app.lifecycle.AppEnvironment2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class FileCache {

    private static File cacheFile;
    private static boolean initialized;
    private static Properties properties;

    public static void init() {
        // Cleared first, so if file creation or loading fails the cache stays disabled and every
        // get and put takes its not-initialized branch.
        initialized = false;
        properties = new Properties();
        try {

            cacheFile = new File(AppEnvironment2.getInstance().getApplication().getCacheDir(), "235fasf88742&&*@#$");
            if (!cacheFile.exists()) {
                if (!cacheFile.createNewFile()) {
                    LogUtil.logErrorWithTag("FileCacheUtils", "缓存类初始化失败");
                    return;
                }
            }
            // The input stream is closed once loading finishes.
            try (FileInputStream in = new FileInputStream(cacheFile)) {
                properties.load(in);
            }
            initialized = true;

        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Builds the companion key; for key abc it gives expire_time_abc.
     */
    public static String expireKey(String key) {
        return "expire_time_" + key;
    }

    /** 是否过期了 */
    public static boolean isExpired(String key) {
        // A key with no expiry stores -1, so it is never expired. A key that is not stored counts
        // as expired.
        if (!initialized || properties == null || !properties.containsKey(key)) {
            return true;
        }
        long expireTime = getExpireTime(key);
        // A missing or unparsable deadline reads as -1 here and never expires; a deadline 1000 ms
        // past the write is expired once the clock passes it.
        return expireTime != -1 && System.currentTimeMillis() > expireTime;
    }

    public static boolean putObject(String key, Object object) {
        if (TextUtils.isEmpty(key) || object == null) {
            return false;
        }

        String cacheData = JSON.toJSONString(object);
        if (TextUtils.isEmpty(cacheData)) {
            return false;
        }

        return putString(key, cacheData);
    }

    /**
     * Returns null when the value is missing, expired or fails to parse; the Gson instance is
     * built anew on each call with the factory from MtopApiConfig registered.
     */
    public static <T> T getObject(String key, Class<T> clazz, boolean ignoreExpire) {
        String cacheData = getString(key, ignoreExpire);

        if (TextUtils.isEmpty(cacheData)) {
            return null;
        }

        T object = null;
        try {

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(MtopApiConfig.buildLayoutRequest());
            object = gsonBuilder.create().fromJson(cacheData, clazz);

        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return object;
    }

    /**
     * Passing -1 lets the expiry come from MtopApiConfig.apiExpiryMap when the key contains one of
     * its API names.
     */
    public static boolean putString(String key, String value) {
        return putStringWithExpiry(key, value, -1);
    }

    /**
     * @param expiry 单位毫秒
     * @return true 存储成功，false 存储失败
     */
    public static boolean putStringWithExpiry(String key, String value, long expiry) {
        if (!initialized || properties == null) {
            LogUtil.logErrorWithTag("FileCacheUtils", "FileCacheUtils还没初始化 - putString");
            return false;
        }

        try {

            properties.put(key, value);
            // For -1, the first map entry whose name is contained in the key sets the deadline;
            // for example a key holding the layout API name written at time T gets T plus 180000.
            // Unmatched keys get -1, meaning no expiry.
            if (expiry == -1) {
                boolean customExpiry = false;
                for (Map.Entry<String, Long> item : MtopApiConfig.apiExpiryMap.entrySet()) {
                    if (key.contains(item.getKey())) {
                        customExpiry = true;
                        Long expiryTime = item.getValue();
                        properties.put(expireKey(key), expiryTime == null ? "-1" : String.valueOf(System.currentTimeMillis() + expiryTime));
                        break;
                    }
                }
                if (!customExpiry) {
                    properties.put(expireKey(key), "-1");
                }
            } else {
                properties.put(expireKey(key), String.valueOf(System.currentTimeMillis() + expiry));
            }

            // The whole property set is written out on each put; the in-memory entry is already
            // set, so it remains even if this write throws and false is returned.
            try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                properties.store(out, "");
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取key对应的value
     * @param ignoreExpire 是否忽略过期，true 忽略过期，false 不忽略过期
     */
    public static String getString(String key, boolean ignoreExpire) {
        if (!initialized || properties == null) {
            LogUtil.logErrorWithTag("FileCacheUtils", "FileCacheUtils还没初始化 - getString");
            // Not-initialized yields an empty string while an expired or absent key yields null;
            // callers that test with TextUtils.isEmpty treat both alike.
            return "";
        }
        if (!ignoreExpire && isExpired(key)) {
            return null;
        }

        return properties.getProperty(key);
    }

    /**
     * 获取key的过期时间
     * @return -1 没有过期时间 大于0 获取过期时间
     */
    public static long getExpireTime(String key) {
        if (!initialized || properties == null) {
            LogUtil.logErrorWithTag("FileCacheUtils", "FileCacheUtils还没初始化 - getExpireTime");
            return -1;
        }
        try {
            if (TextUtils.isEmpty(properties.getProperty(expireKey(key)))) {
                return -1;
            }
            return Long.parseLong(properties.getProperty(expireKey(key)));
        } catch (Exception e) {
            LogUtil.logException(e);
            return -1;
        }

    }
}
