/*
 * Serializable menu entry that nests child menus of the same type to form a tree.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.io.Serializable;
import java.util.List;

public class MenuVO implements Serializable{
    public String displayText;
    public String name;
//    本地 1   h5 2
    public int type = 2;
    public String iconUrl;
    public String functionUrl;
    public int cornerMark = 0;
    public int menuType;
    /**
     * Stays null, not empty, when no children are set.
     */
    public List<MenuVO> child;
}
