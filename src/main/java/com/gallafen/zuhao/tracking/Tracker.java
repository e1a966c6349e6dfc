package com.gallafen.zuhao.tracking;

import java.util.Map;

/**
 * Every method takes a hit flag first, and each overload adds fields in a fixed order: action,
 * then label, then value. sendDetailedEvent also carries a page name. The properties map holds
 * extra key/value pairs beyond the fixed fields.
 */
public interface Tracker {
    /**
     * 事件统计
     *
     * @param hit
     * @param eventName 事件名
     */
    void sendEvent(boolean hit, String eventName);

    /**
     * 事件统计
     *
     * @param eventName 事件名
     * @param action  动作
     * @param hit
     */
    void sendEventWithAction(boolean hit, String eventName, String action);

    /**
     * 事件统计
     *
     * @param hit
     * @param eventName 事件名
     * @param action  动作
     * @param label   标签
     */
    void sendEventWithArgs(boolean hit, String eventName, String action, String label);
    /**
     * 事件统计
     *
     * @param hit
     * @param eventName 事件名
     * @param action  动作
     * @param label   标签
     * @param value   值
     * @param pageName   页面名
     * @param properties   其他属性
     */
    void sendDetailedEvent(boolean hit, String eventName, String action, String label,
                           String value, String pageName, Map<String, String> properties);

    /**
     * 事件统计
     * @param hit
     * @param eventName  事件名
     * @param action   动作
     * @param label  标签
     * @param value 值
     * @param properties 其他属性
     */
    void sendEventWithParams(boolean hit, String eventName, String action,
                            String label, String value, Map<String, String> properties);
}
