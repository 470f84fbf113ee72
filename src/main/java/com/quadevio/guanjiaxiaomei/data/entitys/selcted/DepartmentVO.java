/*
 * A department entry. hasSelected starts false and marks whether this entry is chosen.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.selcted;

//查看部门组织
public class DepartmentVO {
    public int categoryId;
    public String categoryName;
    public boolean hasSelected = false;
}
