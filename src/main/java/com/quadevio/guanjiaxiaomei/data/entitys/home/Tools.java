/*
 * Serializable group of menu entries under a title, with a count.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.io.Serializable;
import java.util.List;

public class Tools implements Serializable {
    public String title;
    public List<MenuVO> menu;
    public int count;
}
