/*
 * Tests complaint intake. The screen loads three departments as chips, refuses to accept a
 * complaint until one is picked, then accepts it after a confirm dialog. The server must hold a
 * COMPLAIN row with status 1 naming the chosen department. The screen then opens that complaint's
 * detail, which must show the complaint-detail title.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcceptedComplaintActivityTest {
    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** A complaint against a department is accepted; without the department it is refused. */
    @Test
    public void acceptsAComplaintAgainstADepartment() throws Exception {
        // the main screen's "受理投诉" shortcut
        AcceptedComplaintActivity.navTo(caller(), 2);
        // The intake screen is opened from the intent started by navTo.
        final AcceptedComplaintActivity accept = open(AcceptedComplaintActivity.class, started());
        final ViewGroup departs = accept.findViewById(R.id.flow_depart_layout);
        // The chips arrive from the server, so the test waits for all three before clicking.
        waitFor(() -> departs.getChildCount() == 3);
        type(accept, R.id.et_content, "保洁不及时");

        tap(accept, R.id.btn_accepted);
        // Without a department, the accept button only shows a prompt asking for one.
        assertEquals("请选择投诉部门", ShadowToast.getTextOfLatestToast());

        // Picking the third chip is what makes the department checked below the cleaning one.
        departs.getChildAt(2).performClick();
        tap(accept, R.id.btn_accepted);
        confirmDialog();
        // the detail opens once the server has answered
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Map<String, Object> complaint = row("tasks", "content", "保洁不及时");
        assertEquals("COMPLAIN", complaint.get("bizType"));
        // Status is compared as the string "1", the form the server row holds it in.
        assertEquals("1", complaint.get("status"));
        // the department it names, which its adjustment reads back
        assertEquals("保洁部", ((List<Map<String, Object>>) complaint.get("departments")).get(0).get("categoryName"));
        // the accepted complaint opens as one
        final TaskDetailActivity detail = open(TaskDetailActivity.class, started());
        waitFor(() -> "投诉详情".equals(text(detail, R.id.header_title)));
    }
}
