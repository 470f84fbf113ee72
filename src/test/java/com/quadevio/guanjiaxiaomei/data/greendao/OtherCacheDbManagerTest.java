/*
 * Checks that the tools cache keys rows on the zone set in LoginUtils, that a second save replaces
 * the first, and that reading in another zone returns null rather than an empty list.
 */
package com.quadevio.guanjiaxiaomei.data.greendao;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The tools cache keeps one row per user and zone in the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherCacheDbManagerTest {

    /**
     * Builds one tool group holding a single menu item of type 14.
     */
    private static List<Tools> tools(String title, String menuName) {
        MenuVO menu = new MenuVO();
        menu.name = menuName;
        menu.menuType = 14;
        Tools group = new Tools();
        group.title = title;
        group.menu = new ArrayList<>(Collections.singletonList(menu));
        return new ArrayList<>(Collections.singletonList(group));
    }

    @Test
    public void toolsAreStoredPerUserAndZoneAndReplacedOnTheNextSave() {
        LoginUtils.getInstance().setZoneId(1);
        OtherCacheDbManager db = OtherCacheDbManager.init();
        // Two saves in the same zone; only the second should remain.
        db.insertTools(tools("工单", "任务中心"));
        db.insertTools(tools("管理", "巡更"));

        List<Tools> read = db.getHomeTools();
        assertEquals(1, read.size());
        assertEquals("管理", read.get(0).title);
        assertEquals("巡更", read.get(0).menu.get(0).name);

        // Switching the zone changes which cached row is read.
        LoginUtils.getInstance().setZoneId(2);
        assertNull(db.getHomeTools());
    }
}
