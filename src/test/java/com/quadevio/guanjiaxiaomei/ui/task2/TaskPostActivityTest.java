package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaskPostActivityTest {
    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** A repair of a public place is reported: its kind is picked, then the form is sent. */
    @Test
    public void reportsARepair() throws Exception {
        // the home page's "报修" shortcut
        TaskChooseActivity.navTo(caller(), "", "", false);
        TaskChooseActivity choose = open(TaskChooseActivity.class, started());
        final ViewGroup outdoor = choose.findViewById(R.id.fl_gonggong);
        // Exactly one public-place kind is expected once loaded.
        waitFor(() -> outdoor.getChildCount() == 1);
        outdoor.getChildAt(0).performClick();

        TaskPostActivity post = open(TaskPostActivity.class, started());
        // The post screen's title is the chosen kind.
        assertEquals("公共照明", text(post, R.id.header_title));
        type(post, R.id.content, "地库路灯不亮");
        tap(post, R.id.submit);
        confirmDialog();
        // the server keeps the repair before it gives it its kind; the screen closes once it has answered
        waitFor(post::isFinishing);
        Map<String, Object> repair = row("tasks", "content", "地库路灯不亮");
        assertEquals("REPAIR", repair.get("bizType"));
        // The expected value is a Long; a stored Integer 201 would not equal it.
        assertEquals(201L, repair.get("small"));
    }
}
