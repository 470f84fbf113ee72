package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

/**
 * <pre>
 *     desc   : 同一个房屋的住户集合
 * </pre>
 */

public class UserGroup {
    //3栋-2单元310室
    public String houseNum;
    public List<UserItemVO> data;
}
