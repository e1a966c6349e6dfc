/*
 * Describes one share target: its id, display name and logo resource, plus credential fields and a
 * string sort key that compareTo orders by numerically.
 */
package com.gallafen.zuhao.share;

public class PlatformBean implements Comparable<PlatformBean> {
    /**
     * 平台名称
     */
    private String name;
    /**
     * 平台唯一识别id
     */
    private String id;
    /**
     * 平台logo
     */
    private int logoId;

    /**
     * 排序字段
     */
    private String sortId;

    private String appId;

    private String appKey;

    private String appSecret;

    /**
     * 回调链接
     */
    private String redirectUrl;

    /**
     * Mind the parameter order: id comes first, then appId and appKey, and name only after them.
     */
    public PlatformBean(String id, String appId, String appKey, String name, int logoId, String sortId) {
        this.id = id;
        this.name = name;
        this.logoId = logoId;
        this.appId = appId;
        this.appKey = appKey;
        this.sortId = sortId;
    }

    public String getId() {
        return id;
    }

    public int getLogoId() {
        return logoId;
    }

    public String getName() {
        return name;
    }

    @Override public String toString() {
        return "PlatformBean{"
            + "name='"
            + name
            + '\''
            + ", id='"
            + id
            + '\''
            + ", logoId="
            + logoId
            + ", sortId='"
            + sortId
            + '\''
            + ", appId='"
            + appId
            + '\''
            + ", appKey='"
            + appKey
            + '\''
            + ", appSecret='"
            + appSecret
            + '\''
            + ", redirectUrl='"
            + redirectUrl
            + '\''
            + '}';
    }

    /**
     * Parses both sortId strings as integers and compares them numerically, so "10" sorts after
     * "9", where string order would put it first. A null or non-numeric sortId makes
     * Integer.valueOf throw NumberFormatException, so it counts as 0. A null argument compares as
     * equal.
     */
    @Override public int compareTo(PlatformBean o) {
        if (o != null) {
            Integer o1 = 0;
            try {
                o1 = Integer.valueOf(sortId);
            } catch (NumberFormatException exception) {

            }
            Integer o2 = 0;
            try {
                o2 = Integer.valueOf(o.sortId);
            } catch (NumberFormatException exception) {

            }
            return o1.compareTo(o2);
        }
        return 0;
    }
}
