package com.quadevio.guanjiaxiaomei.data.entitys;

import java.io.Serializable;

/**
 * 登录结果: the session token, the staff's job type and the user.
 */
public class LoginVO implements Serializable {
    /**
     * The session token returned by login, held together with the user it belongs to.
     */
    public String token;
    /** 岗位类型, see IdentityConfig */
    public int roleGroupType;
    public User user;
}
