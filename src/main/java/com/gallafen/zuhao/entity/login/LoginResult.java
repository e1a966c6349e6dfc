/*
 * Serializable login response: a token and status string, the logged-in user, and a list of linked
 * user records.
 */
package com.gallafen.zuhao.entity.login;

import java.io.Serializable;
import java.util.List;

/**
 * 登录的返回结果
 */

public class LoginResult implements Serializable {
    public String loginToken;
    public String loginStatus;
    public LoginUser succData;
    /** 返回的关联用户 */
    public List<UserRec> recUserDTOList;
}
