/*
 * A titled list of zone categories, each holding its own selectable users.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.selcted;

import java.util.List;

public class ProjectPeopleVO {
    public String title;
    public List<CategoryPeopleVO> zoneCategoryUserList;
}
