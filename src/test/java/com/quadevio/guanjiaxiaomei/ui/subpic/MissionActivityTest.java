/*
 * Runs the dispatch flow for post thing 601 against the test server, using the TaskScreens helpers
 * for sign-in, launching and tapping. The detail screen's middle button leads to the mission
 * screen, which comes filled with the post thing's text. That screen refuses to submit without
 * workers, then takes chosen workers and a date and submits. The server must then hold a new TASK
 * row linked to the post thing, and the post thing itself must have moved to status 2.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {
    @Before
    public void setUp() {
        // Each test starts signed in.
        signIn();
    }

    @After
    public void tearDown() {
        // Every opened screen is closed so that no late answer reaches the next test.
        closeAll();
    }

    /** A post thing's 指派 launches a task for two workers; the post thing is then in hand. */
    @Test
    public void dispatchesAPostThingAsATask() throws Exception {
        // The third TaskIntent argument is built as the type, "+" and the id.
        TaskDetailActivity.navTo(caller(), new TaskIntent(601, "POST_THING", "POST_THING+601"));
        final TaskDetailActivity detail = open(TaskDetailActivity.class, started());
        // The button bar becomes visible only once the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.line_btn).getVisibility() == View.VISIBLE);
        assertEquals("指派", text(detail, R.id.btn_mid));
        tap(detail, R.id.btn_mid);
        Intent next = started();
        // Tapping may start other screens first, so started intents are drained until one targets
        // the mission screen.
        while (!MissionActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = started();
        }
        final MissionActivity mission = open(MissionActivity.class, next);
        assertEquals("二号楼电梯按钮失灵", text(mission, R.id.et_content));

        // With no workers chosen, submitting only shows the prompt asking for them.
        tap(mission, R.id.btn_submit);
        assertEquals("请选择指派人员", ShadowToast.getTextOfLatestToast());

        tap(mission, R.id.rl_selected_person_view);
        // The picker itself is not run. Its result is handed back directly against the intent that
        // tapping the person row started.
        shadowOf(mission).receiveResult(started(), Activity.RESULT_OK,
                new Intent().putExtra("ids", "2,4").putExtra("names", "李强,赵刚"));
        tap(mission, R.id.rl_selected_time_view);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !text(mission, R.id.tv_time).isEmpty());
        tap(mission, R.id.btn_submit);
        confirmDialog();
        // the server links the task before it moves the post thing on; the screen closes once it has answered
        waitFor(mission::isFinishing);
        Map<String, Object> task = row("tasks", "postThingLogId", 601);
        assertEquals("TASK", task.get("bizType"));
        // The regex needs both worker names in the order they were passed in.
        assertTrue(String.valueOf(task.get("executorList")).matches(".*李强.*赵刚.*"));
        // The post thing row, looked up by its own id 601, must now have status 2.
        assertEquals("2", row("tasks", "id", 601).get("status"));
    }
}
