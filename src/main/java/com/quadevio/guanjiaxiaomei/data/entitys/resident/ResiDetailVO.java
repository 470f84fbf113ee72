/*
 * Resident detail header: the full name and the list of tabs to show.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

public class ResiDetailVO {

//            "fullName": "张三-1",
    public String fullName;
//            "tabList": [
    public List<ResiTab> tabList;
}
