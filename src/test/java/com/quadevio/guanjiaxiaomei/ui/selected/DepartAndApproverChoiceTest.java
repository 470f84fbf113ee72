/*
 * Covers two choosers that load their rows from the local TestServer for zone 1. The first is a
 * multi-choice department screen, which adds a clicked department to the ids passed in and returns
 * ids and names together. The second is an approver list whose rows mix department titles with
 * people. Touching a title there does nothing, while touching a person returns that person's id
 * and job. Rows arrive asynchronously, so waitForRows pumps the main looper until enough exist.
 * touch sends a real down/up pair so that the list's own tap handling decides what happens.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.Person;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing departments, and an approver listed by department. */
@RunWith(RobolectricTestRunner.class)
public class DepartAndApproverChoiceTest {

    /**
     * The server starts and the zone is set before each screen is built, because the screens
     * request their rows during setup.
     */
    @Before
    public void setUp() {
        TestServer.start();
        LoginUtils.getInstance().setZoneId(1);
    }

    /**
     * Polls for up to 10 seconds. It fails with "list not filled" once the deadline passes while
     * the adapter is still null or has fewer than count rows.
     */
    private static void waitForRows(ListView list, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null || list.getAdapter().getCount() < count) {
            assertTrue("list not filled", System.currentTimeMillis() < end);
            // Idling runs whatever has been posted to the main thread, such as a delivered
            // response. The short sleep gives background work time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void touch(ListView list, int row) {
        // getChildAt counts only the visible children. An adapter position must therefore be
        // shifted by the first visible position: row 5 with row 3 first on screen is child 2. A
        // row that is off screen gives null.
        View v = list.getChildAt(row - list.getFirstVisiblePosition());
        float x = v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down followed 50 ms later by an up at the row's centre is read as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the looper clock by a second lets the list's delayed tap and click callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void departmentsAreAddedToTheGivenOnes() throws Exception {
        Activity screen = Robolectric.buildActivity(DepartMultipleChoiceActivity.class,
                new Intent().putExtra("ids", "12")).setup().get();
        ListView list = screen.findViewById(R.id.lv_list);
        waitForRows(list, 3);
        // getView with a null convertView builds a fresh row for position 2, and the click lands
        // on that row's item area.
        list.getAdapter().getView(2, null, list).findViewById(R.id.rl_depart_item).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        // ButterKnife's click listeners stay off until the main looper runs once more
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(screen).getResultIntent();
        // The preset id 12 is kept and the third department's id is appended, giving "12,13"; the
        // names are joined with ", ".
        assertEquals("12,13", result.getStringExtra("ids"));
        assertEquals("工程部, 保洁部", result.getStringExtra("names"));
    }

    @Test
    public void approverIsPickedUnderTheirDepartment() throws Exception {
        Activity screen = Robolectric.buildActivity(ApprovalPeronsOnlyChoiceActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.lv_list);
        waitForRows(list, 7);
        int row = -1;
        // There is no break, so the last row with that name wins. If none matches, row stays -1
        // and touch finds no child.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Person p = (Person) list.getAdapter().getItem(i);
            if ("张明".equals(p.name)) {
                row = i;
            }
        }
        // Row 0 must be a department title for the next touch to test the title case.
        assertTrue(((Person) list.getAdapter().getItem(0)).isTitle);
        // a finger on a department title picks nobody; on a person, that person
        touch(list, 0);
        assertFalse(screen.isFinishing());
        touch(list, row);

        Intent result = shadowOf(screen).getResultIntent();
        // This screen returns the id as an int extra, with 0 read back if it is missing.
        assertEquals(3, result.getIntExtra("ids", 0));
        assertEquals("客服专员", result.getStringExtra("job_name"));
    }
}
