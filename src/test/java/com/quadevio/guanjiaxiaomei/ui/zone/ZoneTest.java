/*
 * Checks zone switching on ZoneActivity and its effect on MainActivity, against the StubServer
 * that TestServer.start() returns, signed in through ApprovalTest.login(). Tapping another zone's
 * row changes the zone; the screen then finishes, and the zoneId of user 1 in server.store shows
 * the switch. One test swaps the RxJava IO scheduler for a TestScheduler so that a load is still
 * held when the screen is destroyed. Another empties the zones table during a pull-to-refresh to
 * show that the old rows survive an empty answer.
 */
package com.quadevio.guanjiaxiaomei.ui.zone;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.home.MainActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
        // Row 0 only answers with the toast for the zone already in use; row 1 is another zone,
        // and picking it ends the screen.
        clickRow(rows, 0);
        assertEquals("已在当前小区", ShadowToast.getTextOfLatestToast());
        clickRow(rows, 1);
        waitFor(zones::isFinishing);
        // zoneId is compared as text so that a number or a string kept in the store both match
        // "2".
        assertEquals("2", String.valueOf(server.store.find("users", "userId", 1).get("zoneId")));
    }

    /** Leaving the screen while its list is loading drops the load: no answer reaches the gone screen. */
    @Test
    public void leavingWhileTheListLoadsDropsTheLoad() {
        TestScheduler io = new TestScheduler();
        // Every IO subscription now queues on io and runs only on triggerActions, so the list load
        // is still pending when the screen is torn down.
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            ActivityController<ZoneActivity> zones = Robolectric.buildActivity(ZoneActivity.class).setup();
            zones.pause().stop().destroy();
            // The held load is released only after destroy and the main looper drained; a null
            // adapter shows its answer was never bound.
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(((ListView) zones.get().findViewById(R.id.zone_list)).getAdapter());
        } finally {
            // Reset in finally so later tests get the normal schedulers back even when the
            // assertion fails.
            RxJavaHooks.reset();
        }
    }

    /** A reload that finds no zones leaves the old rows, and tapping one still switches to it. */
    @Test
    public void aRowLeftByAnEmptyReloadStillSwitches() {
        ZoneActivity zones = Robolectric.buildActivity(ZoneActivity.class).setup().get();
        waitFor(() -> text(zones).contains("翠湖花园"));
        // A copy is taken before clearing, since clear empties the store's own list.
        List<Map<String, Object>> kept = new ArrayList<>(server.store.table("zones"));
        server.store.table("zones").clear();
        XRefreshView refresh = zones.findViewById(R.id.rv_zone_refresh_view);
        refresh.startRefresh();
        // The refresh ending means the empty answer has arrived and been handled.
        waitFor(() -> !refresh.isRefreshing());
        // The zones are restored before the tap so the change request finds row 1's zone on the
        // server.
        server.store.table("zones").addAll(kept);
        clickRow(zones.findViewById(R.id.zone_list), 1);
        waitFor(zones::isFinishing);
        assertEquals("2", String.valueOf(server.store.find("users", "userId", 1).get("zoneId")));
    }

    /** The home page then shows the new zone's own counts and tasks, and the my tab its own dots, none for a zone without any. */
    @Test
    public void theHomePageShowsTheNewZonesCountsAndTasks() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView myDot = home.get().findViewById(R.id.tv_my_dot);
        // Waits until the home page shows the first zone's task, its 未完成(4) count and a my-tab dot
        // of 2.
        waitFor(() -> text(home.get()).contains("夜间装修噪音扰民") && text(home.get()).contains("未完成(4)")
                && "2".equals(myDot.getText().toString()));
        ZoneActivity zones = Robolectric.buildActivity(ZoneActivity.class).setup().get();
        waitFor(() -> text(zones).contains("翠湖花园"));
        clickRow(zones.findViewById(R.id.zone_list), 1);
        // After the switch, the task and the count must both disappear while the home page stays
        // resumed, showing it reloads for the new zone.
        waitFor(() -> !text(home.get()).contains("夜间装修噪音扰民") && !text(home.get()).contains("未完成(4)"));
        home.pause().resume();
        // The test relies on a pause and resume to reload the dots; the new zone has none, so the
        // dot must be GONE.
        waitFor(() -> myDot.getVisibility() == View.GONE);
        home.pause().stop().destroy();
    }
}
