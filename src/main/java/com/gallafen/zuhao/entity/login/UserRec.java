/*
 * Serializable linked-user record: avatar, name, uid and viewUid, platform id, and goods and order
 * counts.
 */
package com.gallafen.zuhao.entity.login;

import java.io.Serializable;

public class UserRec implements Serializable {
    public String avatar;
    public int goodsCount;
    public int orderCount;
    public int platformId;
    public String viewUid;
    public long uid;
    public String name;
}
