/*
 * Maps integer order status codes to enum constants, each carrying a display text. getEnum scans
 * every constant in declaration order and returns the one whose code matches, or null for an
 * unknown code such as 11 or -1, so callers must handle null.
 */
package com.gallafen.zuhao.ui.user.model;

public enum OrderStatusEnum {

    STATUS_CANCEL(0, "取消"),

    STATUS_PAYING(1, "待支付"),

    STATUS_RENTING(2, "出租中"),

    STATUS_RESERVED(3, "已预约"),

    STATUS_WAIT_CONFIRM(4, "待收货"),

    STATUS_DEAL_SUCCESS(5, "交易成功"),

    STATUS_CLOSE(6, "强制关闭"),

    STATUS_PAY_TIMEOUT(7, "支付超时"),

    STATUS_DEAL_CANCEL(8, "交易取消"),

    STATUS_DEAL_FAIL(9, "租号失败"),

    STATUS_JUDGE_FAIL(10, "仲裁判定交易失败");

    private String desc;

    private int status;

    OrderStatusEnum(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public static OrderStatusEnum getEnum(int status) {
        for (OrderStatusEnum itm : OrderStatusEnum.values()) {
            if (itm.getStatus() == status) {
                return itm;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Enum constants are single shared instances, so a change made through these setters is seen
     * by every user of that constant, including later getEnum lookups.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
