/*
 * Holds process-wide channel switches as static fields that are read and written through plain
 * getters and setters. Most of the fields are volatile, so a value set on one thread is seen by
 * readers on other threads. applyHostConfigs also takes a JSON array of host entries. It registers
 * each host's protocol with StrategyRegistry and adds keep-alive hosts to HostInfoManager, but
 * only when Settings reports host configs as enabled.
 */
package anet.channel;

import android.text.TextUtils;

import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.StrategyRegistry;
import anet.channel.strategy.utils.HostUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通道全局配置开关
 */
public class ChannelConfig {
    private static volatile boolean autoRetry = true;

    /**
     * Defaults to twelve hours: 12 * 3600 * 1000 = 43,200,000 ms. This is computed in int
     * arithmetic, which stays below Integer.MAX_VALUE before widening to long.
     */
    private static volatile long refreshIntervalMillis = 12 * 3600 * 1000;

    private static volatile boolean sslEnabled = false;
    private static volatile boolean proxyEnabled = false;
    private static volatile boolean probeEnabled = true;
    private static volatile boolean pingEnabled = true;
    private static volatile boolean fallbackEnabled = true;
    private static boolean strictMode = true;
    private static boolean compressEnabled = false;
    private static volatile boolean heartbeatEnabled = false;
    private static volatile boolean cacheEnabled = true;
    private static volatile boolean reportEnabled = true;
    private static volatile boolean dnsEnabled = true;
    /**
     * Default of 10,000 ms, that is, ten seconds.
     */
    private static volatile int timeoutMs = 10000;
    private static volatile boolean debugEnabled = false;

    public static void setDebugEnabled(boolean debugEnabled) {
        ChannelConfig.debugEnabled = debugEnabled;
    }

    public static long getRefreshIntervalMillis() {
        return refreshIntervalMillis;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }


    public static void setAutoRetry(boolean autoRetry) {
        ChannelConfig.autoRetry = autoRetry;
    }

    public static void setSslEnabled(boolean sslEnabled) {
        ChannelConfig.sslEnabled = sslEnabled;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static boolean isAutoRetry() {
        return autoRetry;
    }

    public static boolean isSslEnabled() {
        return sslEnabled;
    }

    public static void setProxyEnabled(boolean proxyEnabled) {
        ChannelConfig.proxyEnabled = proxyEnabled;
    }

    public static boolean isProbeEnabled() {
        return probeEnabled;
    }

    public static void setPingEnabled(boolean pingEnabled) {
        ChannelConfig.pingEnabled = pingEnabled;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public static boolean isHeartbeatEnabled() {
        return heartbeatEnabled;
    }

    public static boolean isPingEnabled() {
        return pingEnabled;
    }

    /**
     * 解析 JSON 数组形式的 host 配置，登记各 host 的协议，并添加需要保持长连的 host；
     * 遇到无效 host 时停止处理
     */
    public static void applyHostConfigs(String hostConfigs) {
        // Host configs are ignored entirely unless the global Settings switch allows them, and
        // this is checked before any parsing.
        if (!Settings.isHostConfigEnabled()) {
            return;
        }
        // Null or empty input does nothing. Any other input that is not a JSON array throws inside
        // the try and is swallowed.
        if (TextUtils.isEmpty(hostConfigs)) {
            return;
        }
        // Every JSONException, including a missing key or a non-object element, is caught below
        // and ends the loop at that entry. Entries already processed stay applied, since nothing
        // is rolled back.
        try {
            JSONArray jsonArray = new JSONArray(hostConfigs);
            int len = jsonArray.length();
            for (int i = 0; i < len; ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String host = jsonObject.getString("host");
                // The loop stops at the first invalid host rather than skipping it: for the hosts
                // [a, bad, c], a is applied and c is never read.
                if (!HostUtils.isValidHost(host)) {
                    break;
                }
                //host protocol;
                String protocolType = jsonObject.getString("protocol");
                // rtt and publicKey are required strings. If either key is absent, getString
                // throws and this host gets no protocol.
                String rtt = jsonObject.getString("rtt");
                String publicKey = jsonObject.getString("publicKey");

                // The protocol is registered before isKeepAlive is read, so an entry without
                // isKeepAlive still has its protocol set before the exception ends the loop.
                StrategyRegistry.getInstance().setProtocol(host, ConnProtocol.valueOf(protocolType, rtt, publicKey));

                boolean isKeepAlive = jsonObject.getBoolean("isKeepAlive");
                if (isKeepAlive) {
                    // Only entries with isKeepAlive true are added to HostInfoManager; entries
                    // with false get the protocol only.
                    HostInfo info = HostInfo.create(host, true, false,
                            null, null,
                            null);
                    HostInfoManager.getInstance().addInfo(info);
                }
            }

        } catch (Exception e) {
            /* no-op */
        }
    }

    public static void setCompressEnabled(boolean compressEnabled) {
        ChannelConfig.compressEnabled = compressEnabled;
    }

    public static void setReportEnabled(boolean reportEnabled) {
        ChannelConfig.reportEnabled = reportEnabled;
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static boolean isCompressEnabled() {
        return compressEnabled;
    }

    public static void setFallbackEnabled(boolean fallbackEnabled) {
        ChannelConfig.fallbackEnabled = fallbackEnabled;
    }

    public static void setDnsEnabled(boolean dnsEnabled) {
        ChannelConfig.dnsEnabled = dnsEnabled;
    }

    public static void setCacheEnabled(boolean cacheEnabled) {
        ChannelConfig.cacheEnabled = cacheEnabled;
    }

    public static boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public static void setHeartbeatEnabled(boolean heartbeatEnabled) {
        ChannelConfig.heartbeatEnabled = heartbeatEnabled;
    }

    public static boolean isDnsEnabled() {
        return dnsEnabled;
    }

    public static void setRefreshIntervalMillis(long refreshIntervalMillis) {
        ChannelConfig.refreshIntervalMillis = refreshIntervalMillis;
    }

    public static int getTimeoutMs() {
        return timeoutMs;
    }
}
