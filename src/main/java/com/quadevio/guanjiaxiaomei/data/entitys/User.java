package com.quadevio.guanjiaxiaomei.data.entitys;

import java.io.Serializable;

/**
 * 登录用户 (LoginVO.user), also a table of the local database (UserDao).
 */
public class User implements Serializable {
    /** 自增长主键id */
    public Long id;
    /**
     * The server's id for the user, separate from the local key above.
     */
    public int userId;
    public String name;
    public String sex;
    public String avatarUrl;
    public int categoryId;
    public String categoryName;
    public int zoneId;
    public String zoneName;
    public String jobTitleName;
    public int companyId;
    public String companyName;
}
