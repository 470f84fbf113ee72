/*
 * Runs login, tool and zone calls through the app's data sources against the stub server. Each
 * test starts from the server's seed data. The calls are made blocking with toBlocking().first(),
 * so each result is read inline.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ResultException;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Login, tools and zones through the app's data sources and HttpEngine against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginZoneDataSourceTest {

    @Before
    public void setUp() {
        // A new Application per test makes the server reset its store to the seed data.
        TestServer.start();
    }

    private LoginVO login(String password) {
        // The password is hashed with MD5Util before it is sent, as the login screen does, so the
        // seed account's password must match after hashing.
        return LoginDataSource.getInstance().login("13800000001", MD5Util.md5(password)).toBlocking().first();
    }

    @Test
    public void loginWithTheRightPasswordGivesTheUserAndHisTools() {
        // User 1 in the seed data logs in with this password.
        LoginVO vo = login("123456");
        assertNotNull(vo.token);
        assertEquals(1, vo.user.userId);
        assertEquals("王晓梅", vo.user.name);

        // The tools request comes after login and must return at least one group with at least one
        // menu.
        List<Tools> tools = LoginDataSource.getInstance().getTools().toBlocking().first();
        assertFalse(tools.isEmpty());
        assertFalse(tools.get(0).menu.isEmpty());
    }

    @Test
    public void loginWithAWrongPasswordFailsWithTheServersMessage() {
        try {
            // A failed login comes back as a ResultException that carries the server's message,
            // which is compared as it stands.
            login("654321");
            fail("a wrong password must not log in");
        } catch (ResultException e) {
            assertEquals("密码错误", e.getMsg());
        }
    }

    @Test
    public void changingTheZoneMarksItCurrent() {
        // Stores the login result through LoginUtils before the zone calls are made.
        LoginUtils.getInstance().saveLoginInfo(login("123456"));
        try {
            // Changing to zone 2 returns that zone, and the zone list should then mark only that
            // second entry as current.
            ZoneVO changed = ZoneDataSource.getInstance().changeZone(2).toBlocking().first();
            assertEquals("翠湖花园", changed.name);
            List<ZoneVO> zones = ZoneDataSource.getInstance().getZoneLists().toBlocking().first();
            assertEquals(2, zones.size());
            assertEquals(0, zones.get(0).isCurrent);
            assertEquals(1, zones.get(1).isCurrent);
        } finally {
            // the other tests work in the user's first zone
            ZoneDataSource.getInstance().changeZone(1).toBlocking().first();
        }
    }
}
