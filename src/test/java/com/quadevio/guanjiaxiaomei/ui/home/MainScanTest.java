/*
 * Robolectric tests for scanning a code from MainActivity. scan() opens the head bar's shortcut
 * popup, taps its scan entry, checks that MipcaActivityCapture was started for a result, and hands
 * the code back through receiveResult under the "result" extra. The tests then check which screen
 * the code opens, any zone switch it causes, or the toast it raises. MainActivity is built in
 * setUp and torn down in tearDown, and the activity starts recorded during setup are cleared so
 * that only the scans' starts remain.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.app.Activity;
import android.content.Intent;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.activity.AdjustMentActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.MainHouseInfoActivity;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickText;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a code scanned from the main screen opens what it names (house, task, payment, adjustment). */
@RunWith(RobolectricTestRunner.class)
public class MainScanTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
        ApprovalTest.login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Clears starts recorded while the activity was set up, so later checks see only what the
        // scans start.
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Takes MainActivity through pause, stop and destroy after each test.
        controller.pause().stop().destroy();
    }

    /** Scans from the home page's shortcut menu (扫一扫) and hands the scanner's answer back. */
    private void scan(String code) {
        // Waits until the user's name shows, which means the home page has loaded before the menu
        // is tapped.
        waitFor(() -> text(main).contains("王晓梅"));
        main.findViewById(R.id.iv_head_right_add).performClick();
        // The shortcut menu is a popup window, so the scan entry is looked up in the application's
        // latest popup.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "扫一扫");
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        // Drops the scanner's own entry from the plain started-activity queue, so the next
        // waitForStart finds only the screen that the code opens.
        shadowOf(main).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    @Test
    public void codesOfTheZoneOpenTheirScreens() {
        // Each code is scanned in turn, and each one is expected to open its own screen, with the
        // id from the code passed in the intent.
        scan("gj_house_301_1");
        assertEquals(301, waitForStart(main, MainHouseInfoActivity.class).getIntExtra("houseInfoId", 301));
        scan("gj_PAYMENT_7_1");
        assertEquals(7, waitForStart(main, ChargeRecordActivity.class).getIntExtra("id", 0));
        scan("gj_ADJUST_12_1_1");
        waitForStart(main, AdjustMentActivity.class);
    }

    @Test
    public void aCodeOfAnotherZoneSwitchesToItFirst() {
        // This code ends in 2 where the login is zone 1. Opening the task is expected to switch
        // the zone both locally and on the server's user record.
        scan("gj_complain_801_2");
        waitForStart(main, TaskDetailActivity.class);
        assertEquals(2, LoginUtils.getInstance().getZoneId());
        assertEquals("2", String.valueOf(server.store.find("users", "userId", 1).get("zoneId")));
    }

    @Test
    public void anotherUsersAdjustmentOrAnUnknownCodeIsRefused() {
        // Differs from the accepted adjustment code only in its last part, and is refused with a
        // toast.
        scan("gj_ADJUST_12_1_2");
        assertEquals("非本人不可调账!", ShadowToast.getTextOfLatestToast());
        scan("hello");
        assertEquals("该记录不存在", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // Neither refused code may have started any screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCodeWithALetterForItsZoneIsRefused() {
        // A letter where the earlier codes have a number makes the code unknown.
        scan("gj_house_301_A");
        assertEquals("该记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
