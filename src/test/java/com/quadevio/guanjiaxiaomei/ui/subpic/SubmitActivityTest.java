/*
 * Tests the report screen as the home page opens it for post things. One case types text, ticks
 * urgent and submits, which must create an urgent POST_THING row on the server and close the
 * screen. The other submits with neither text nor a picture and must get a prompt while the tasks
 * table keeps its size.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {
    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    private SubmitActivity openPostThing() {
        // as the home page's "报事" shortcut opens it
        SubmitActivity.navTo(caller(), "报事", "输入报事内容",
                StringUtils.url("postThing/launch.do"), "", 160, "POST_THING_PUBLISH");
        // The screen is opened from the intent that navTo started.
        return open(SubmitActivity.class, started());
    }

    /** A post thing is published and shows up as a new post thing waiting to be handled. */
    @Test
    public void publishesAPostThing() throws Exception {
        final SubmitActivity submit = openPostThing();
        type(submit, R.id.content, "三号楼门禁损坏");
        // Ticking the urgent box is what the isUrgent check below depends on.
        tap(submit, R.id.cb_has_urgent);
        tap(submit, R.id.submit);
        confirmDialog();
        waitFor(() -> row("tasks", "content", "三号楼门禁损坏") != null);
        assertEquals("POST_THING", row("tasks", "content", "三号楼门禁损坏").get("bizType"));
        // The literal 1 boxes to an Integer, so the stored flag must be an Integer 1; a Long or a
        // string would not match.
        assertEquals(1, row("tasks", "content", "三号楼门禁损坏").get("isUrgent"));
        waitFor(submit::isFinishing);
    }

    /** Neither text nor picture: nothing is sent. */
    @Test
    public void refusesAnEmptyReport() {
        SubmitActivity submit = openPostThing();
        // The row count is taken before the tap so that it can be compared afterwards.
        int before = rows("tasks").size();
        tap(submit, R.id.submit);
        assertEquals("请输入内容或者至少选一张图片", ShadowToast.getTextOfLatestToast());
        // The count is read right after the tap, so this shows that the screen refused the report
        // before any row appeared.
        assertEquals(before, rows("tasks").size());
    }
}
