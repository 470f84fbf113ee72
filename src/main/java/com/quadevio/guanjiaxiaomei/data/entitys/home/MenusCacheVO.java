package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.util.List;

/**
 * The "my" menus of one user in one zone, cached in the local database (MenusCacheVODao).
 */
public class MenusCacheVO {
    public Long id;
    public int userId;
    public int zoneId;
    public List<MenuVO> menus;

    public MenusCacheVO() {
    }

    /**
     * id is left null; userId and zoneId identify whose menus these are.
     */
    public MenusCacheVO(int userId, int zoneId, List<MenuVO> menus) {
        this.userId = userId;
        this.zoneId = zoneId;
        this.menus = menus;
    }
}
