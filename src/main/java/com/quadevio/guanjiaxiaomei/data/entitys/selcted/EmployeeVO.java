/*
 * Holds the current person in self and the other people, grouped by department, in other.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.selcted;

import java.util.List;

public class EmployeeVO {
    public Person self;
    public List<PersonDepart> other;
}
