package com.quadevio.guanjiaxiaomei.ui.zone;

import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** Job 6: switching zone from the my page. */
@RunWith(RobolectricTestRunner.class)
public class ZoneTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        ApprovalTest.login();
    }

    @Test
    public void pickingAnotherZoneSwitchesToIt() {
        ZoneActivity zones = Robolectric.buildActivity(ZoneActivity.class).setup().get();
        ListView rows = zones.findViewById(R.id.zone_list);
        waitFor(() -> text(zones).contains("翠湖花园"));
        clickRow(rows, 0);
        assertEquals("已在当前小区", ShadowToast.getTextOfLatestToast());
        clickRow(rows, 1);
        waitFor(zones::isFinishing);
        assertEquals("2", String.valueOf(server.store.find("users", "userId", 1).get("zoneId")));
    }
}
