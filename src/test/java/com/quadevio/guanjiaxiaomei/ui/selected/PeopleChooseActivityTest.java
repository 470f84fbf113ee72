/*
 * Tests the people picker that shows the zone's staff as a tree fetched from TestServer. rowOf
 * finds a name among the list's Node rows, and waitForRow polls the main looper until that name
 * appears. In multi-choice mode, clicking people and then the header's right button returns their
 * ids and names. In single-choice mode, limited to one department, clicking a person returns at
 * once, while a department row returns nothing.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.selected.treelist.Node;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking staff from the zone's people tree fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class PeopleChooseActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        LoginUtils.getInstance().setZoneId(1);
    }

    private static int rowOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        // A missing adapter counts as no rows. The first row with the name wins, and -1 means it
        // is absent.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(((Node) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the same 10-second polling as the other choosers. It waits for one named row rather
     * than a row count, because the tree fills level by level.
     */
    private static void waitForRow(ListView list, String name) {
        long end = System.currentTimeMillis() + 10000;
        while (rowOf(list, name) < 0) {
            assertTrue("no row " + name, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The sleep's checked exception is wrapped because this helper declares none,
                // which keeps the test methods free of throws clauses.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void pickedPeopleAreReturnedOnSave() {
        Intent intent = new Intent().putExtra(PeopleChooseActivity.FILTER_KEY, "all");
        Activity screen = Robolectric.buildActivity(PeopleChooseActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_employee_list);
        waitForRow(list, "张明");
        // the tree: zone, its departments, their staff
        assertTrue(rowOf(list, "阳光小区") < rowOf(list, "客服部"));
        assertTrue(rowOf(list, "客服部") < rowOf(list, "张明"));
        assertTrue(rowOf(list, "保洁部") < rowOf(list, "赵刚"));

        // performItemClick with a null view and id 0 still calls the list's item listener with the
        // position.
        list.performItemClick(null, rowOf(list, "张明"), 0);
        list.performItemClick(null, rowOf(list, "赵刚"), 0);
        screen.findViewById(R.id.header_right).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String ids = shadow.getResultIntent().getStringExtra("ids");
        // Either order is accepted because the test does not rely on the order in which selections
        // are joined.
        assertTrue(ids, ids.equals("3,4") || ids.equals("4,3"));
        assertTrue(shadow.getResultIntent().getStringExtra("names").contains("张明"));
    }

    @Test
    public void singleChoiceReturnsThePersonAtOnce() {
        // Single-choice mode restricted to department 12, so only that department's branch is
        // loaded.
        Intent intent = new Intent().putExtra(PeopleChooseActivity.HAS_ONLY_CHOOSE, true)
                .putExtra(PeopleChooseActivity.CHOOSE_DEPART_ID, "12");
        Activity screen = Robolectric.buildActivity(PeopleChooseActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_employee_list);
        waitForRow(list, "李强");
        // Someone from another department must be absent, which shows the department filter was
        // applied.
        assertEquals(-1, rowOf(list, "张明"));
        // a department is no choice
        list.performItemClick(null, rowOf(list, "工程部"), 0);
        // Clicking the department row must leave the screen open.
        assertTrue(!screen.isFinishing());
        list.performItemClick(null, rowOf(list, "李强"), 0);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Unlike the approver screen, this one returns the id as a string.
        assertEquals("2", shadow.getResultIntent().getStringExtra("ids"));
        assertEquals("维修工", shadow.getResultIntent().getStringExtra("job_name"));
    }
}
