/*
 * Contract for registering and unregistering hosts and for reporting a full-span flag that hosts
 * query.
 */
package cn.gardero.hradapter;

public interface FullSpanHelper {
    public static interface HostCallback {
    }

    void registerHost(HostCallback host);

    void unregisterHost(HostCallback host);

    boolean isFullSpan();
}
