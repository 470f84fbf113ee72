package com.quadevio.guanjiaxiaomei.ui.mission;

import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test signs in first, and closeAll runs after it, even when the test fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SamplingActivityTest {
    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** A finished task is sampled: its done work is listed, then rated; a rating is required. */
    @Test
    public void ratesTheWorkOfAFinishedTask() throws Exception {
        // as a finished task's "抽检" button opens it
        SamplingActivity.navTo(caller(), 502L);
        // started() is the Intent navTo sent, which carries task 502.
        SamplingActivity list = open(SamplingActivity.class, started());
        final ListView lv = list.findViewById(R.id.lv_samp_list);
        // The adapter is null until the first answer. Task 502 has exactly one done item.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        shadowOf(lv).performItemClick(0);

        final SamplingDetailActivity detail = open(SamplingDetailActivity.class, started());
        waitFor(() -> "检查地下车库消防栓".equals(text(detail, R.id.tv_content)));
        assertEquals("完成时间：2026-12-09 18:00:00", text(detail, R.id.tv_complete_time));
        // With no level picked, release is refused with this toast and the screen stays open.
        tap(detail, R.id.btn_release);
        assertEquals("请评价抽检级别", ShadowToast.getTextOfLatestToast());

        // Picks the qualified level, which lets the release go through.
        tap(detail, R.id.ll_qualified);
        type(detail, R.id.et_content, "压力正常");
        tap(detail, R.id.btn_release);
        // The release only reaches the server after this confirmation.
        confirmDialog();
        // the server marks the sampling done before it keeps the remark; the screen closes once it has answered
        waitFor(detail::isFinishing);
        // String.valueOf accepts a numeric or string "1" from the store.
        assertEquals("1", String.valueOf(row("samplings", "doTaskId", 502).get("isDone")));
        assertEquals("压力正常", row("samplings", "doTaskId", 502).get("samplingInfo"));
    }
}
