package com.quadevio.guanjiaxiaomei.data.entitys.address;

import java.io.Serializable;

/**
 * 小区 (zone) the staff works in; isCurrent 1 marks the current one.
 */
public class ZoneVO implements Serializable {
    public int id;
    public String name;
    public int isCurrent;
    /** 在该小区的岗位类型 */
    public int roleGroupType;
    public String url;
}
