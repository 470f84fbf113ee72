/*
 * One category, by int id and name, with its own list of ChangeUser entries.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.util.List;

public class ExeDepartVO {
    public int categoryId;
    public String categoryName;
    public List<ChangeUser> user;
}
