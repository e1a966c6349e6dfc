package com.taobao.orange;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * Stand-in for the Orange remote config SDK (not served; minified names kept). The config server
 * can't be had: a namespace's configs come from the replacement gateway (API orange.config.get,
 * the "orange" section of its data), fetched in the background when a listener registers for the
 * namespace, which then gets them. Values are answered from the configs held, else the default.
 */
public class g {

    private static final g instance = new g();

    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();

    public static g a() {
        return instance;
    }

    public void a(Context context, OConfig config) {
    }

    public void a(d_2 candidate) {
    }

    public void a(final String[] namespaces, final e listener, boolean append) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String namespace : namespaces) {
                    Map<String, String> config = fetch(namespace);
                    if (config != null) {
                        configs.put(namespace, config);
                        listener.a(namespace, config);
                    }
                }
            }
        }, "orange").start();
    }

    public String a(String namespace, String key, String defaultValue) {
        Map<String, String> config = configs.get(namespace);
        String value = config == null ? null : config.get(key);
        return value == null ? defaultValue : value;
    }

    /** The namespace's configs as the gateway holds them; null when it has none or can't be reached. */
    private static Map<String, String> fetch(String namespace) {
        try {
            String data = URLEncoder.encode(new JSONObject().fluentPut("namespace", namespace).toJSONString(), "UTF-8");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = new URL(MtopSetting.gatewayUrl() + "/orange.config.get/1.0/?data=" + data).openStream()) {
                in.transferTo(body);
            }
            JSONObject answer = JSON.parseObject(body.toString("UTF-8")).getJSONObject("data");
            JSONObject result = answer == null ? null : answer.getJSONObject("result");
            if (result == null) {
                return null;
            }
            Map<String, String> config = new HashMap<>();
            for (String key : result.keySet()) {
                config.put(key, result.getString(key));
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }
}
