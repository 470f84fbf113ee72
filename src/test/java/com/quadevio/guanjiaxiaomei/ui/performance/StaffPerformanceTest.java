/*
 * Logs in against the stub server before each test, then drives two screens. The first builds the
 * staff list for uid 1, finds a member's row by walking the adapter's views, taps it and checks
 * the uid carried to the member page before building that page from the same intent. The second
 * builds the performance list, waits for the current month to load, opens the month picker held in
 * a private field and submits it, then checks the score, month, rank and one dimension name.
 */
package com.quadevio.guanjiaxiaomei.ui.performance;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.employee.EmployeeInfoActivity;
import com.quadevio.guanjiaxiaomei.ui.employee.HomeOtherActivity;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.click;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.login;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.started;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tapRow;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.text;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Staff performance: the staff list (tool code 7) and a member's page, and my monthly performance. */
@RunWith(RobolectricTestRunner.class)
public class StaffPerformanceTest {

    @Before
    public void setUp() {
        login();
    }

    @Test
    public void staffListOpensAMembersPage() {
        EmployeeInfoActivity a = Robolectric.buildActivity(EmployeeInfoActivity.class, new Intent().putExtra("uid", 1)).setup().get();
        ListView list = a.findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains("李强"));
        assertTrue(text(list).contains("工程部"));

        int row = 0;
        // The loop has no upper bound; it relies on the waitFor above having already seen the name
        // somewhere in the list.
        while (!text(list.getAdapter().getView(row, null, list)).contains("李强")) {
            row++;
        }
        tapRow(list, row);
        Intent page = started(a, HomeOtherActivity.class);
        // The member page is opened with the member's id, 2, not the uid 1 the list screen was
        // given.
        assertEquals(2, page.getIntExtra("uid", 0));
        HomeOtherActivity other = Robolectric.buildActivity(HomeOtherActivity.class, page).setup().get();
        waitFor(() -> "李强".equals(((TextView) other.findViewById(R.id.txt_name)).getText().toString()));
        assertEquals("维修工", ((TextView) other.findViewById(R.id.tv_job_name)).getText().toString());
    }

    @Test
    public void earlierMonthShowsItsScoreRankAndDimensions() {
        PerformanceListActivity a = Robolectric.buildActivity(PerformanceListActivity.class, new Intent()).setup().get();
        TextView score = a.findViewById(R.id.tv_current_score);
        // the current month's detail, asked for with the months, is shown before another month is picked
        waitFor(() -> text(a).contains("历史记录") && score.getText().length() > 0);
        click(a, R.id.header_right);
        // The popup is read from the private field mMonthPopupWindow by reflection, so renaming
        // that field breaks this test.
        OptionsPopupWindow months = ReflectionHelpers.getField(a, "mMonthPopupWindow");
        // Submitting with no option changed picks the picker's initial choice, the month the
        // following asserts describe.
        months.getContentView().findViewById(R.id.btnSubmit).performClick();
        // Waits on the exact score, since the field already holds the current month's score and a
        // non-empty check would pass too early.
        waitFor(() -> "88.50".equals(score.getText().toString()));
        assertEquals("2026年11月", ((TextView) a.findViewById(R.id.tv_current_month)).getText().toString());
        assertEquals("第1名", ((TextView) a.findViewById(R.id.tv_current_ranking)).getText().toString());
        assertTrue(text(a.findViewById(R.id.performance_list)).contains("工作质量"));
    }
}
