/*
 * Keeps two per-host tables: HostInfo entries in a ConcurrentHashMap, and integer status codes in
 * a plain HashMap that every access locks on the map itself. Both writers reject a null or empty
 * host with IllegalArgumentException, and addInfo also rejects a null info. A new entry for an
 * existing host replaces the old one.
 */
package anet.channel;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class HostInfoStore {

    // host - 状态码
    Map<String, Integer> hostStatusCodes = new HashMap<String, Integer>();

    // host - info
    Map<String, HostInfo> hostInfos = new ConcurrentHashMap<String, HostInfo>();

    void addInfo(HostInfo info) {
        if (info == null) {
            throw new NullPointerException("info is null");
        }
        if (TextUtils.isEmpty(info.host)) {
            throw new IllegalArgumentException("host cannot be null or empty");
        }
        this.hostInfos.put(info.host, info);
    }

    HostInfo getInfo(String host) {
        return this.hostInfos.get(host);
    }

    HostInfo removeInfo(String host) {
        return this.hostInfos.remove(host);
    }

    /**
     * Returns the map's live values view, so later adds and removes show through it.
     */
    Collection<HostInfo> getAllInfos() {
        return this.hostInfos.values();
    }

    void putStatusCode(String host, int statusCode) {

        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("host cannot be null or empty");
        }
        synchronized (this.hostStatusCodes) {
            this.hostStatusCodes.put(host, statusCode);
        }
    }

    /**
     * 返回 -1 代表无返回码
     */
    public int getStatusCode(String host) {
        Integer code = null;
        synchronized (this.hostStatusCodes) {
            code = this.hostStatusCodes.get(host);
        }
        // Unknown hosts, including null, yield -1 instead of unboxing a null Integer.
        return code == null ? -1 : code;
    }
}
