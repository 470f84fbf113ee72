/*
 * Drives the one-key alarm screens under Robolectric, against the server started in setUp and
 * logged in through ApprovalTest.login. openFireAlarm opens the alarm list, waits until its first
 * entry has loaded, taps it and builds the detail screen from the intent that tap started, then
 * waits for the steps to appear. The tests assign a person to each step and check the dispatch
 * rows the server stored. They also rebuild the screen while a picker answer is pending, and
 * submit with nobody assigned, expecting a refusal and nothing stored.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: one-key alarm (tools code 21): pick an alarm, assign people to each step, dispatch. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyAlarmTest {
    /**
     * Each test gets a fresh server in setUp; the dispatch assertions read its store tables.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        ApprovalTest.login();
    }

    private OneKeyAlarmActivity openFireAlarm() {
        // setup() runs the activity through create, start and resume, so the list begins loading
        // at once; the wait below polls until the loaded label shows.
        OneKeyAlarmListActivity list = Robolectric.buildActivity(OneKeyAlarmListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.gv_alarm_list);
        waitFor(() -> text(list).contains("火警"));
        // Row 0 is taken to be the entry whose label the wait just saw.
        clickRow(grid, 0);
        // waitForStart hands back the intent the list started, so the detail screen gets exactly
        // the extras the tap put in.
        OneKeyAlarmActivity alarm = Robolectric.buildActivity(OneKeyAlarmActivity.class,
                waitForStart(list, OneKeyAlarmActivity.class)).setup().get();
        waitFor(() -> text(alarm).contains("疏散楼内住户"));
        return alarm;
    }

    @Test
    public void everyStepAssignedIsDispatched() {
        OneKeyAlarmActivity alarm = openFireAlarm();
        ListView steps = alarm.findViewById(R.id.lv_alarm_detail_list);
        // Two steps are assigned, and the dispatch check expects one stored row per step, so this
        // bound and the expected size of 2 must change together.
        for (int step = 0; step < 2; step++) {
            clickRow(steps, step);
            // the people picker answers with the chosen ids and names
            Intent picker = shadowOf(alarm).getNextStartedActivityForResult().intent;
            // receiveResult answers the request the step tap made, so the screen receives it as
            // the result of that request.
            shadowOf(alarm).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putExtra("ids", "1").putExtra("names", "王晓梅"));
        }
        assertTrue(text(alarm).contains("王晓梅"));
        alarm.findViewById(R.id.btn_submit).performClick();
        // Dispatch finishes on a later looper turn, so this polls until both rows are there;
        // userIds "1" in row 0 shows the picked id was sent unchanged.
        waitFor(() -> server.store.table("alarm_dispatches").size() == 2);
        assertEquals("1", server.store.table("alarm_dispatches").get(0).get("userIds"));
    }

    @Test
    public void thePickersAnswerReachingTheRebuiltScreenBeforeItsStepsIsIgnored() {
        // The list and detail are built by hand rather than through openFireAlarm, because the
        // controller is needed to drive the lifecycle.
        OneKeyAlarmListActivity list = Robolectric.buildActivity(OneKeyAlarmListActivity.class).setup().get();
        waitFor(() -> text(list).contains("火警"));
        clickRow(list.findViewById(R.id.gv_alarm_list), 0);
        Intent toAlarm = waitForStart(list, OneKeyAlarmActivity.class);
        ActivityController<OneKeyAlarmActivity> alarm = Robolectric.buildActivity(OneKeyAlarmActivity.class, toAlarm).setup();
        waitFor(() -> text(alarm.get()).contains("疏散楼内住户"));
        clickRow(alarm.get().findViewById(R.id.lv_alarm_detail_list), 0);
        Bundle state = new Bundle();
        // Takes the screen down step by step, as happens when it is reclaimed behind the picker,
        // and keeps its saved state for the rebuild.
        alarm.pause().stop().saveInstanceState(state).destroy();
        // the phone rebuilds the screen left behind the picker and hands it the answer right away
        ActivityController<OneKeyAlarmActivity> rebuilt = Robolectric.buildActivity(OneKeyAlarmActivity.class,
                toAlarm).create(state).start();
        // Request code 0 and the answer arrive before the steps have reloaded; the test passes
        // only if this neither throws nor stops the steps from loading.
        shadowOf(rebuilt.get()).callOnActivityResult(0, Activity.RESULT_OK,
                new Intent().putExtra("ids", "1").putExtra("names", "王晓梅"));
        rebuilt.resume().visible();
        waitFor(() -> text(rebuilt.get()).contains("疏散楼内住户"));
    }

    @Test
    public void aStepWithNobodyIsRefused() {
        OneKeyAlarmActivity alarm = openFireAlarm();
        // Submits without any picker answer.
        alarm.findViewById(R.id.btn_submit).performClick();
        // The refusal toast can appear after a looper turn, hence the wait; the empty table
        // afterwards shows nothing was sent.
        waitFor(() -> "请为每一项指派人员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.table("alarm_dispatches").size());
    }
}
