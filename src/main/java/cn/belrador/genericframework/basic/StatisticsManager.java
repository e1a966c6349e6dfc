/*
 * Forwards reportEvent to a delegate when one is set; with no delegate, every event is dropped.
 */
package cn.belrador.genericframework.basic;

import java.util.HashMap;

/**
 * 事件上报统计
 */
public class StatisticsManager implements EventReporter {

    private EventReporter delegate;

    public StatisticsManager() {
    }

    @Override
    public void reportEvent(String id, HashMap<String, String> params) {
        if(delegate != null) {
            delegate.reportEvent(id, params);
        }
    }
}
