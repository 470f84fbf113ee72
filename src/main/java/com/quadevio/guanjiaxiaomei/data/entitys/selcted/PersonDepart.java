/*
 * One department, by id and name, with its Person list in user.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.selcted;

import java.util.List;

public class PersonDepart {
    public int categoryId;
    public String categoryName;
    public List<Person> user;
}
