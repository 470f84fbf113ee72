/*
 * Starts the test server and logs in before each test, then builds the camera list screen through
 * its whole lifecycle and polls its text until a known camera name shows. Once that name is there,
 * it also checks that an offline status is displayed, using the text and waitFor helpers shared
 * with the parking-charge screen tests.
 */
package com.quadevio.guanjiaxiaomei.ui.monitor;

import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static org.junit.Assert.assertTrue;

/** Job 3: video monitoring: after the video system login the zone's cameras are listed. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @Before
    public void setUp() {
        TestServer.start();
        ApprovalTest.login();
    }

    @Test
    public void camerasAreListedAfterTheVideoLogin() {
        MonitorListActivity list = Robolectric.buildActivity(MonitorListActivity.class).setup().get();
        waitFor(() -> text(list).contains("东门入口"));
        assertTrue(text(list).contains("离线"));
    }
}
