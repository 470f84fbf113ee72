/*
 * Drives the task detail screen and the screens it leads to, each test against the shared test
 * server, using the TaskScreens helpers. setUp gives the phone a location, and openDetail opens a
 * task by id and type and waits for its buttons. The tests cover taking a repair and reporting a
 * task that cannot be finished. They also cover commenting, handing a task to another worker,
 * adding a return visit and adjusting a complaint. Further cases handle a rectification plan,
 * starting a patrol, following a complaint and the offline detail. Most tests confirm an action,
 * then check the server's rows and wait for the acting screen to close.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.subpic.SubmitActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.TaskCompleteActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    @Before
    public void setUp() {
        // Signing in comes before the location setup, and each test starts from a signed-in state.
        signIn();
        // the phone's location device: permission given, GPS on, a fix with an address
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS is enabled on the shadow LocationManager so that the screens treat location as
        // available.
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A system property stays set for the rest of the JVM and is not cleared in tearDown. The
        // comma-separated value begins with two numbers, followed by four address parts, the first
        // of which the tests expect the location text to start with.
        System.setProperty("app.location", "30.27,120.15,杭州市,西湖区,文三路,100号");
    }

    @After
    public void tearDown() {
        // Closing every screen keeps a late server answer from reaching the next test.
        closeAll();
    }

    /**
     * Opens the detail the way a list item does and returns it once its button bar is visible,
     * which happens only after the detail has loaded. For (701, "REPAIR") the key is "REPAIR+701".
     */
    private TaskDetailActivity openDetail(long id, String type) throws Exception {
        // as a list item opens it
        TaskDetailActivity.navTo(caller(), new TaskIntent(id, type, type + "+" + id));
        final TaskDetailActivity detail = open(TaskDetailActivity.class, started());
        waitFor(() -> detail.findViewById(R.id.line_btn).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** A repair order waiting to be taken (its text without a prefix) is accepted from its detail. */
    @Test
    public void acceptsARepairOrder() throws Exception {
        TaskDetailActivity detail = openDetail(701, "REPAIR");
        assertEquals("厨房水龙头漏水", text(detail, R.id.tv_content));
        // A repair waiting to be taken offers taking it on the left button.
        assertEquals("接单", text(detail, R.id.btn_left));
        tap(detail, R.id.btn_left);
        confirmDialog();
        // Taking the order must move the server row to status 2.
        waitFor(() -> "2".equals(row("tasks", "id", 701).get("status")));
    }

    /** "无法完成" needs a reason type, then sends the reason with the device's address. */
    @Test
    public void aTaskThatCannotBeFinishedNeedsAReasonType() throws Exception {
        TaskDetailActivity detail = openDetail(501, "TASK");
        assertEquals("无法完成", text(detail, R.id.btn_mid));
        tap(detail, R.id.btn_mid);
        Intent next = started();
        // The tap may start other screens first, so started intents are drained until the
        // completion screen's intent turns up.
        while (!TaskCompleteActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = started();
        }
        final TaskCompleteActivity complete = open(TaskCompleteActivity.class, next);
        // The reason labels and the address text are filled separately, so both must be present
        // before typing.
        waitFor(() -> complete.findViewById(R.id.ll_label_view).getVisibility() == View.VISIBLE
                && text(complete, R.id.tv_current_location).contains("杭州市"));
        type(complete, R.id.content, "材料还没有到");

        tap(complete, R.id.btn_submit);
        // With text but no reason type chosen, submitting only shows a toast.
        assertEquals("请选择无法完成的原因类型", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) complete.findViewById(R.id.tfl_label)).getChildAt(0).performClick();
        tap(complete, R.id.btn_submit);
        confirmDialog();
        // the server sets the status before it adds the message; the screen closes once it has answered
        waitFor(complete::isFinishing);
        // Status 3 marks the task as not finishable.
        assertEquals("3", row("tasks", "id", 501).get("status"));
        // Only the first message is checked. It must hold the typed reason and the address, which
        // starts with the city part of the location fixture.
        Map<String, Object> msg = ((List<Map<String, Object>>) row("tasks", "id", 501).get("msgs")).get(0);
        assertTrue(String.valueOf(msg.get("msg")).contains("材料还没有到"));
        assertTrue(String.valueOf(msg.get("location")).startsWith("杭州市"));
    }

    /** A comment on a post thing is kept by the server. */
    @Test
    public void commentsOnAPostThing() throws Exception {
        // The comment screen is opened directly, not through navTo. biz_id is put as a long, so
        // the screen's reader must use the long form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskCommSubmitActivity.class)
                .putExtra("comm_id", 1).putExtra("biz_id", 601L).putExtra("biz_type", "POST_THING");
        final TaskCommSubmitActivity comment = open(TaskCommSubmitActivity.class, intent);
        type(comment, R.id.et_input_comment, "电梯已修好");
        tap(comment, R.id.btn_publish_comment);
        // The comment row must appear before the screen's closing is awaited.
        waitFor(() -> row("taskComments", "content", "电梯已修好") != null);
        // the screen closes once the server has answered, so the answer does not land in the next test
        waitFor(comment::isFinishing);
        // toCommentDTO is a nested map in the stored comment row, and its content must equal the
        // server's fixed text.
        assertEquals("已通知维保单位", ((Map<?, ?>) row("taskComments", "content", "电梯已修好").get("toCommentDTO")).get("content"));
    }

    /** The detail's executor list hands the task over to another worker, who can hand it on again. */
    @Test
    public void handsATaskToAnotherWorker() throws Exception {
        TaskExecutorListActivity.navTo(caller(), "TASK", 501);
        TaskExecutorListActivity executors = open(TaskExecutorListActivity.class, started());
        final ListView users = executors.findViewById(R.id.lv_user_list);
        // Task 501 starts with exactly one executor.
        waitFor(() -> users.getAdapter().getCount() == 1);
        // getView builds a fresh row view for position 0, and its transfer button must be visible
        // before it is clicked.
        View transfer = users.getAdapter().getView(0, null, users).findViewById(R.id.bt_change_task);
        assertEquals(View.VISIBLE, transfer.getVisibility());
        transfer.performClick();

        // The intent the transfer button started is kept, because the result is delivered against
        // it below.
        Intent asked = started();
        final ExecutorChangeListActivity change = open(ExecutorChangeListActivity.class, asked);
        final ListView staff = change.findViewById(R.id.lv_list);
        waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() > 0);
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            View item = staff.getAdapter().getView(i, null, staff);
            TextView name = item.findViewById(R.id.tv_person_name);
            // Only the row showing the target name is clicked. If no row matches, nothing is
            // selected.
            if (name != null && "李强".equals(name.getText().toString())) {
                item.findViewById(R.id.ll_score_item).performClick();
                break;
            }
        }
        tap(change, R.id.btn_submit);
        // The change screen's own result intent is handed back to the executor list as if the
        // change screen had returned normally.
        shadowOf(executors).receiveResult(asked, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        waitFor(() -> String.valueOf(row("tasks", "id", 501).get("executorList")).contains("李强"));
        // The old executor must be gone, so the handover replaced the executor rather than adding
        // one.
        assertTrue(!String.valueOf(row("tasks", "id", 501).get("executorList")).contains("赵刚"));

        TaskExecutorListActivity.navTo(caller(), "TASK", 501);
        final ListView again = open(TaskExecutorListActivity.class, started()).findViewById(R.id.lv_user_list);
        waitFor(() -> again.getAdapter().getCount() == 1);
        // After the handover there is still exactly one executor, who can again be handed on.
        assertEquals(View.VISIBLE, again.getAdapter().getView(0, null, again).findViewById(R.id.bt_change_task).getVisibility());
    }

    /** A finished post thing gets a return visit, which then opens with what the visit found. */
    @Test
    public void addsAReturnVisit() throws Exception {
        TaskDetailActivity detail = openDetail(602, "POST_THING");
        // A finished post thing offers adding a return visit on the left button.
        assertEquals("加入回访", text(detail, R.id.btn_left));
        tap(detail, R.id.btn_left);
        Intent next = started();
        while (!SubmitActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = started();
        }
        SubmitActivity visit = open(SubmitActivity.class, next);
        // The phone row is hidden on the return-visit form.
        assertEquals(View.GONE, visit.findViewById(R.id.rl_phone_view).getVisibility());
        type(visit, R.id.content, "业主表示满意");
        tap(visit, R.id.submit);
        confirmDialog();
        // the server keeps the visit before it gives it the executors; the screen closes once it has answered
        waitFor(visit::isFinishing);
        // The visit's id is read from the row found by its content.
        Object id = row("tasks", "content", "业主表示满意").get("id");
        assertEquals("RETURN_VISIT", row("tasks", "id", id).get("bizType"));

        // The row's id is some Number type, so it is converted with longValue before navTo takes
        // it.
        ReturnVisitDetailActivity.navTo(caller(), ((Number) id).longValue());
        final ReturnVisitDetailActivity shown = open(ReturnVisitDetailActivity.class, started());
        waitFor(() -> "业主表示满意".equals(text(shown, R.id.tv_content)));
        // The return-visit detail shows the executor's name, which must match the expected worker.
        assertEquals("李强", text(shown, R.id.tv_name));
    }

    /** Adjusting a complaint keeps its content and time; the detail shows the adjustment's note apart. */
    @Test
    public void adjustsAComplaint() throws Exception {
        // happenTime is captured before anything is adjusted, so the same time can be compared
        // afterwards.
        Object time = row("tasks", "id", 801).get("happenTime");
        TaskDetailActivity detail = openDetail(801, "COMPLAIN");
        assertEquals("调整", text(detail, R.id.btn_mid));
        tap(detail, R.id.btn_mid);
        final ComplaintAdjustActivity adjust = open(ComplaintAdjustActivity.class, started());
        // The department field is filled from the complaint, so the test waits for it before
        // typing.
        waitFor(() -> "客服部".equals(text(adjust, R.id.tv_depart)));
        type(adjust, R.id.content, "已与业主沟通");
        type(adjust, R.id.et_phone_num, "13911112222");
        tap(adjust, R.id.submit);
        confirmDialog();
        // adjustInfo must appear on the row before the screen's closing is awaited.
        waitFor(() -> row("tasks", "id", 801).get("adjustInfo") != null);
        // the server sets the adjustment's note before it writes the time and the rest into the same row; the screen closes once it has answered
        waitFor(adjust::isFinishing);
        // The complaint's original content survives the adjustment.
        assertEquals("夜间装修噪音扰民", row("tasks", "id", 801).get("content"));
        assertEquals(time, row("tasks", "id", 801).get("happenTime"));
        // The detail screen stays open under the adjustment screen and must show the note in its
        // own field. The field may not exist until the detail redraws, hence the null check.
        waitFor(() -> detail.findViewById(R.id.tv_adjust_detail) != null && "已与业主沟通".equals(text(detail, R.id.tv_adjust_detail)));
    }

    /** A rectification plan's 调整 starts from the plan's date; a patrol task offers 去巡更 into its live patrol. */
    @Test
    public void plansAdjustFromTheirDateAndPatrolTasksStartAPatrol() throws Exception {
        // The plan row is inserted straight into the server's store. A LinkedHashMap keeps its
        // fields in insertion order.
        Map<String, Object> plan = new java.util.LinkedHashMap<>();
        plan.put("id", 1701);
        plan.put("bizType", "RP");
        plan.put("content", "更换破损井盖");
        plan.put("status", "1");
        plan.put("createdTime", "2026-12-01 09:00:00");
        plan.put("pct", "2026-12-20");
        // start() is called again here to reach the server's store for the insert.
        com.quadevio.guanjiaxiaomei.TestServer.start().store.insert("tasks", plan);
        TaskDetailActivity detail = openDetail(1701, "RP");
        tap(detail, R.id.btn_left);
        final Activity adjust = open(com.quadevio.guanjiaxiaomei.ui.quality.RectificationPlanAdjustActivity.class, started());
        // The adjustment screen's finish time must start from the plan's pct value.
        assertEquals("2026-12-20", text(adjust, R.id.tv_finish_time));

        detail = openDetail(503, "TASK");
        assertEquals("去巡更", text(detail, R.id.btn_left));
        tap(detail, R.id.btn_left);
        Intent patrol = started();
        // The patrol button must start the patrol check-in screen.
        assertEquals(com.quadevio.guanjiaxiaomei.ui.patrol.PatrolCheckInActivity.class.getName(), patrol.getComponent().getClassName());
        // getIntExtra reads task_id as an int and falls back to -1, so an extra of another type
        // would fail this check.
        assertEquals(503, patrol.getIntExtra("task_id", -1));
    }

    /** The header menu's 关注 follows a complaint, which then shows in the follows list. */
    @Test
    public void followsAComplaint() throws Exception {
        TaskDetailActivity detail = openDetail(801, "COMPLAIN");
        tap(detail, R.id.header_right_img);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The follow entry is the first child of the popup's content view.
        View follow = ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("关注", ((TextView) follow.findViewById(R.id.tv_option_txt)).getText().toString());
        follow.performClick();
        // String.valueOf makes the check pass whether the stored flag is a number or a string.
        waitFor(() -> "1".equals(String.valueOf(row("tasks", "id", 801).get("isFollowed"))));

        // Opens the follows list with the "FOLLOW" type.
        TaskListActivity.navTo(caller(), "我的关注", "FOLLOW", "", true);
        final TaskListActivity follows = open(TaskListActivity.class, started());
        final ListView lv = follows.findViewById(R.id.lv_task_list);
        // Exactly one followed task is expected, the complaint just followed.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("夜间装修噪音扰民", ((com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO) lv.getAdapter().getItem(0)).content);
    }

    /** Offline, a task never cached shows no detail; its 留言 entry then opens nothing. */
    @Test
    public void leavingAMessageWaitsForTheDetail() throws Exception {
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is set to disconnected Wi-Fi before the detail opens, so its load
        // fails.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        TaskDetailActivity.navTo(caller(), new TaskIntent(601, "POST_THING", "POST_THING+601"));
        // openDetail is not used because its wait needs the button bar to become visible.
        final TaskDetailActivity detail = open(TaskDetailActivity.class, started());
        waitFor(() -> detail.findViewById(R.id.tv_leave_message_real) != null
                && detail.findViewById(R.id.tv_leave_message_real).isShown());
        // The detail reports the network error as a toast.
        assertEquals("网络链接异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_leave_message_real).performClick();
        // getNextStartedActivity returning null means the tap started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
