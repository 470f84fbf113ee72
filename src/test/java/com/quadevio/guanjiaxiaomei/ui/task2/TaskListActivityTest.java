package com.quadevio.guanjiaxiaomei.ui.task2;

import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** The "my" page opens the launched tasks: the status tabs load, then the tasks of the kind. */
    @Test
    public void listsTheTasksOfAKind() throws Exception {
        TaskListActivity.navTo(caller(), "我发布的任务", "TASK", "MY_LAUNCH", true);
        TaskListActivity list = open(TaskListActivity.class, started());
        final ListView lv = list.findViewById(R.id.lv_task_list);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("清理三号楼楼道杂物", ((TaskItemVO) lv.getAdapter().getItem(0)).content);
        assertEquals("筛选", text(list, R.id.header_right));

        // a list item opens its detail
        shadowOf(lv).performItemClick(0);
        assertEquals(TaskDetailActivity.class.getName(), started().getComponent().getClassName());
    }
}
