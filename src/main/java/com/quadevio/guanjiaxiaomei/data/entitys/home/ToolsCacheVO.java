package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.util.List;

/**
 * The tools of one user in one zone, cached in the local database (ToolsCacheVODao).
 */
public class ToolsCacheVO {
    public Long id;
    public int userId;
    public int zoneId;
    public List<Tools> tools;

    public ToolsCacheVO() {
    }

    /**
     * id is left null; userId and zoneId identify whose tools these are.
     */
    public ToolsCacheVO(int userId, int zoneId, List<Tools> tools) {
        this.userId = userId;
        this.zoneId = zoneId;
        this.tools = tools;
    }
}
