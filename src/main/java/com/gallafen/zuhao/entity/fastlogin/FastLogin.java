package com.gallafen.zuhao.entity.fastlogin;

/**
 *  快速登录实体
 */
public class FastLogin {
    //客户端包名
    public String pkg_name;
    // 平台
    public String platform;
    //第三方开放id
    public String openid;
    //第三方开放token码
    public String atoken;
    //第三方ptoken
    public String ptoken;
    //当前用户id
    public String current_uin;
}
