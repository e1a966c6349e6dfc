/*
 * Implements the ZCache monitor interface by passing each statistic unchanged to the shared
 * MonitorManager instance.
 */
package app.telvotec.monitor;

import com.taobao.zcache.monitor.IZCacheMonitor;

import java.util.Map;

/**
 * 把统计数据转交给监控管理器
 */

public class TelvoTecMonitorAdapter implements IZCacheMonitor {
    @Override
    public void commitStat(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        // Looks up the instance on every call rather than keeping a reference.
        MonitorManager.getInstance().commitStat(module, point, dimensions, measures);
    }
}
