/*
 * One zone category: its id and name, with its users held as tree-list Node items.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.selcted;

import com.quadevio.guanjiaxiaomei.ui.selected.treelist.Node;

import java.util.List;

public class CategoryPeopleVO {
    public int zoneCategoryId;
    public String zoneCategoryName;
    public List<Node> selectUserItemList;
}
