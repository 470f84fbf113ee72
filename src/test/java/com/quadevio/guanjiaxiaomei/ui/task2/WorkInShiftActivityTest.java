/*
 * Drives the shift-swap screen through the TaskScreens helpers. Each test signs in, picks two
 * workers by answering the chooser screens the worker boxes start, takes a time from the popup
 * picker and submits. The outcome is then read from the test server's workShifts table, and in the
 * first test from the history list as well. closeAll after each test destroys every screen built
 * with open, so none of them lingers into the next test.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkInShiftActivityTest {
    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Taps a worker box and hands the chooser intent it started straight back as an OK result
     * carrying the ids, names and job_name extras; started() fails the test if the tap launched
     * nothing.
     */
    private void choose(WorkInShiftActivity shift, int rect, String id, String name) {
        tap(shift, rect);
        Intent chooser = started();
        shadowOf(shift).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("ids", id).putExtra("names", name).putExtra("job_name", "员工"));
    }

    /** Two workers swap their shift now; the swap, by the signed-in user, shows in the history. A time is required. */
    @Test
    public void swapsAShift() throws Exception {
        // Logs in through StaffScreens on top of signIn; the refusal test below relies on signIn
        // alone.
        StaffScreens.login();
        // the tools menu's entry (code 6)
        WorkInShiftActivity shift = open(WorkInShiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkInShiftActivity.class));
        choose(shift, R.id.rl_left_rect, "3", "张明");
        choose(shift, R.id.rl_right_rect, "2", "李强");
        assertEquals("李强", text(shift, R.id.tv_name_right));

        // Submitting with both workers chosen but no time picked is answered by the toast checked
        // next.
        tap(shift, R.id.btn_submit);
        assertEquals("请选择倒班时间", ShadowToast.getTextOfLatestToast());

        tap(shift, R.id.rl_time_choice);
        // The picker is the app's latest PopupWindow; pressing its btnSubmit without changing
        // anything gives the option that tv_time then shows.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("立即倒班", text(shift, R.id.tv_time));
        tap(shift, R.id.btn_submit);
        // The row appears only once the server has answered, so the test polls for it by the
        // second worker's name before reading it.
        waitFor(() -> row("workShifts", "personSecondName", "李强") != null);
        Map<String, Object> w = row("workShifts", "personSecondName", "李强");
        assertEquals("张明", w.get("personOneName"));
        assertEquals("立即倒班", w.get("transformWorkTime"));
        assertEquals("王晓梅", w.get("exeUserName"));

        final WorkShiftHistoryActivity history = open(WorkShiftHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkShiftHistoryActivity.class));
        final ListView lv = history.findViewById(R.id.lv_new_work_detail_list);
        // The history is complete when the adapter holds one item for each stored workShifts row.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows("workShifts").size());
    }

    /** The server's refusal (a worker it does not know) is shown and nothing is kept. */
    @Test
    public void showsTheServersRefusal() throws Exception {
        WorkInShiftActivity shift = open(WorkInShiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkInShiftActivity.class));
        choose(shift, R.id.rl_left_rect, "1", "张明");
        choose(shift, R.id.rl_right_rect, "99", "离职人员");
        tap(shift, R.id.rl_time_choice);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        // Counted before submitting, so the test can show that the refusal added no row.
        int before = rows("workShifts").size();
        tap(shift, R.id.btn_submit);
        // Worker id 99 is expected to be unknown to the server, and the server's message comes
        // back as a toast.
        waitFor(() -> "人员不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, rows("workShifts").size());
    }
}
