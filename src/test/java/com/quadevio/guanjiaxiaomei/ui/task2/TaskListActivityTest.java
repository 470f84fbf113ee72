/*
 * Exercises TaskListActivity and its two filter screens under Robolectric through the statically
 * imported TaskScreens helpers. A list is started with TaskListActivity.navTo from caller(), or
 * from a hand-built Intent; the started Intent is then opened, and the test polls the adapter
 * until rows arrive. A filter's answer reaches the list by passing the filter's result Intent to
 * the list with receiveResult, matched to the request Intent it was started with. contents() reads
 * the adapter's TaskItemVO rows and fails on any row whose bizType is not TASK.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.ReturnFilter;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.ReturnVisitFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.TaskFilterActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    @Before
    public void setUp() {
        // Signs in before each test; the @After closeAll runs after each test, whether it passed
        // or failed.
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** The "my" page opens the launched tasks: the status tabs load, then the tasks of the kind. */
    @Test
    public void listsTheTasksOfAKind() throws Exception {
        // navTo starts the list from caller(), and the list is opened with the Intent it started,
        // so whatever extras navTo sets reach the screen.
        TaskListActivity.navTo(caller(), "我发布的任务", "TASK", "MY_LAUNCH", true);
        TaskListActivity list = open(TaskListActivity.class, started());
        final ListView lv = list.findViewById(R.id.lv_task_list);
        // Rows fill in only after the status tabs load, so the test waits for at least two before
        // reading them.
        waitFor(() -> lv.getAdapter().getCount() >= 2);
        assertTrue(contents(lv).contains("清理三号楼楼道杂物"));
        assertTrue(contents(lv).contains("检查地下车库消防栓"));
        // The header's right button reads 筛选 here; the filter test below taps it.
        assertEquals("筛选", text(list, R.id.header_right));

        // a list item opens its detail
        shadowOf(lv).performItemClick(0);
        // The detail launch is checked by the class name of the started Intent's component.
        assertEquals(TaskDetailActivity.class.getName(), started().getComponent().getClassName());

        // 待完成任务 lists only the worker's own unfinished tasks
        TaskListActivity.navTo(caller(), "待完成任务", "TASK", "MY_NEED_DO", true, false, 0);
        TaskListActivity todo = open(TaskListActivity.class, started());
        final ListView todoList = todo.findViewById(R.id.lv_task_list);
        waitFor(() -> todoList.getAdapter().getCount() >= 1);
        // Comparing to a one-element list proves this is the only task listed, not merely that it
        // is present.
        assertEquals(java.util.Collections.singletonList("按夜间巡更线路巡更"), contents(todoList));
    }

    /** 筛选 opens the task filter; the content it returns narrows the list. */
    @Test
    public void theFilterNarrowsTheList() throws Exception {
        TaskListActivity.navTo(caller(), "任务中心", "TASK", "TASK_CENTER", true);
        TaskListActivity list = open(TaskListActivity.class, started());
        final ListView lv = list.findViewById(R.id.lv_task_list);
        waitFor(() -> lv.getAdapter().getCount() >= 2);

        tap(list, R.id.header_right);
        // The Intent is kept so the filter's result can later be delivered as the answer to this
        // exact request.
        Intent asked = started();
        TaskFilterActivity filter = open(TaskFilterActivity.class, asked);
        type(filter, R.id.tv_task_content, "消防");
        tap(filter, R.id.btn_filter_success);
        // Delivers the filter's result to the list as RESULT_OK for the request that started the
        // filter.
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The list reloads asynchronously, so the test polls until exactly one task remains, the
        // one whose content contains 消防.
        waitFor(() -> contents(lv).equals(java.util.Collections.singletonList("检查地下车库消防栓")));
    }

    /** The return-visit filter returns its 是否有房号 choice, and the list search sends it. */
    @Test
    public void theReturnVisitFilterReturnsTheHasHouseChoice() throws Exception {
        ReturnVisitFilterActivity filter = open(ReturnVisitFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnVisitFilterActivity.class));
        tap(filter, R.id.rl_has_house_num);
        // Tapping the 是否有房号 row opens an OptionsPopupWindow, held in the private field
        // mOptionsWindow and reached by reflection; option 1 is selected and confirmed through
        // btnSubmit.
        OptionsPopupWindow picker = ReflectionHelpers.getField(filter, "mOptionsWindow");
        picker.setSelectOptions(1);
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        tap(filter, R.id.btn_filter_success);
        // The result carries the choices as JSON under filter_params, parsed back into a String
        // map.
        java.util.Map<String, String> params = GsonUtils.parse(shadowOf(filter).getResultIntent().getStringExtra("filter_params"),
                new com.google.gson.reflect.TypeToken<java.util.HashMap<String, String>>() {}.getType());
        assertEquals("有房号", params.get("return_has_house"));
        // The label 有房号 kept in the params must become hasHouseInfoId "YES" in the JSON that
        // ReturnFilter builds from them.
        assertTrue(new ReturnFilter(params).getJson().contains("\"hasHouseInfoId\":\"YES\""));
    }

    /** A status tab loads its rows once: 报修's 待接单 shows its two orders, each once. */
    @Test
    public void aStatusTabLoadsItsRowsOnce() throws Exception {
        TaskListActivity.navTo(caller(), "报修", "REPAIR", "TASK_CENTER", true);
        TaskListActivity list = open(TaskListActivity.class, started());
        final ListView lv = list.findViewById(R.id.lv_task_list);
        // The tab strip's first child holds one view per status tab.
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.stl_task_scroll_tab)).getChildAt(0);
        // Six tabs for 报修 and the first tab's two orders must both be present before a tab is
        // tapped.
        waitFor(() -> tabs.getChildCount() == 6 && lv.getAdapter().getCount() == 2);

        // The third tab is tapped, then the test waits and drains the main looper again after more
        // time, so a second load that appended the rows again would show as a count above 2.
        tabs.getChildAt(2).performClick();
        Thread.sleep(500);
        waitFor(() -> lv.getAdapter().getCount() >= 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, lv.getAdapter().getCount());
    }

    /** Offline, a status tab of 我的任务 shows the tasks kept from the last online load. */
    @Test
    public void myTasksShowTheirCachedRowsOffline() throws Exception {
        // as the notice after clocking on opens it
        TaskListActivity todo = open(TaskListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class)
                .putExtra("title", "我的任务").putExtra("type", "TASK").putExtra("task_from", "MY_NEED_DO"));
        final ListView lv = todo.findViewById(R.id.lv_task_list);
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) todo.findViewById(R.id.stl_task_scroll_tab)).getChildAt(0);
        // Four tabs and one row mean the online load has finished, which is what leaves rows for
        // the offline tab.
        waitFor(() -> tabs.getChildCount() == 4 && lv.getAdapter().getCount() == 1);

        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Reports a disconnected Wi-Fi network as active, so the next tab switch must show kept
        // rows.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the second tab lists exactly the one kept task.
        assertEquals(java.util.Collections.singletonList("按夜间巡更线路巡更"), contents(lv));
    }

    /**
     * Collects each row's content in adapter order; every row must be a TaskItemVO of bizType
     * TASK, so a list of another kind fails the test here.
     */
    private static List<String> contents(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            TaskItemVO item = (TaskItemVO) lv.getAdapter().getItem(i);
            assertEquals("TASK", item.bizType);
            out.add(item.content);
        }
        return out;
    }
}
