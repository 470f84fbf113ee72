/*
 * Splits people into the one already chosen, held in already, and the rest, grouped by department,
 * in other.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.post;

import com.quadevio.guanjiaxiaomei.data.entitys.selcted.Person;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.PersonDepart;

import java.util.List;

public class PostDispatchListVO {

    public Person already;
    public List<PersonDepart> other;

}
