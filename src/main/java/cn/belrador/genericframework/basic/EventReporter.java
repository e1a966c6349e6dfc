/*
 * Reports an event id with string parameters; StatisticsManager implements it and forwards calls
 * to it.
 */
package cn.belrador.genericframework.basic;

import java.util.HashMap;

/**
 * 事件上报统计, 带参数
 */
public interface EventReporter {

    void reportEvent(String id, HashMap<String, String> params);

}
