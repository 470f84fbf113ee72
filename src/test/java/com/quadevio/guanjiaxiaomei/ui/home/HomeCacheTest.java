/*
 * Robolectric tests for the home page's offline cache of pending tasks and of task labels. The
 * first test downloads task details into TaskDBManager from the home list's popup, then cuts the
 * network and opens a task from the kept detail. The second runs HomePresenter's label requests on
 * the calling thread and checks that an empty server answer keeps the labels already stored. setUp
 * starts the test server and logs in before each test.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.HomePresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickText;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the home page's pending tasks are downloaded, with their details, and open offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeCacheTest {

    @Before
    public void setUp() {
        TestServer.start();
        ApprovalTest.login();
    }

    @Test
    public void thePendingTasksDetailsAreKeptOnThePhone() {
        // Keeps the controller so that the main activity can be taken down at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TaskDBManager db = TaskDBManager.init();
        // The home load stores the ids of the tasks it lists, and 801 must be among them before
        // downloading.
        waitFor(() -> db.getMainCacheIds().contains("801"));
        ListView list = main.findViewById(R.id.lv_home_list);
        // The pending-task row's button opens a popup whose download icon starts the caching.
        MainScreenTest.row(list, "待办任务").findViewById(R.id.ll_2_draft_upload).performClick();
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        more.findViewById(R.id.iv_cache_pic_download).performClick();
        // on mobile data the phone asks first
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认下载");
        Dialog cache = ShadowDialog.getLatestDialog();
        // The download dialog reports completion. Two task details are then kept, each keyed by a
        // kind and an id.
        waitFor(() -> text(cache.getWindow().getDecorView()).contains("下载完成"));
        assertEquals(2, db.getTaskDetailList().size());
        // Their order is not fixed, so the first key may belong to either task.
        assertTrue(db.getTaskDetailList().get(0).onlyKey.matches("(TASK\\+501|COMPLAIN\\+801)"));
        cache.dismiss();

        // offline, the home page's task opens its kept detail
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the offline part.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        MainScreenTest.row(list, "夜间装修噪音扰民").findViewById(R.id.root_view).performClick();
        // waitForStart returns the intent that the row tap started, and the detail is built from
        // it.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                waitForStart(main, TaskDetailActivity.class)).setup().get();
        // With no network, the title can only come from the kept detail.
        waitFor(() -> text(detail).contains("夜间装修噪音扰民"));
        shadowOf(net).setActiveNetworkInfo(online);
        // Runs the main activity through to destroy before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmptyLabelAnswerKeepsTheLabelsOnThePhone() {
        // the label requests run on the calling thread, so each has ended when it returns
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            // A null view is passed. The first call stores the labels from the stub.
            new HomePresenter(null).getCacheLabel();
            assertNotNull(TaskDBManager.init().getCacheLabelByKey("无法完成"));
            // With the stub's label table emptied, the second call gets an empty answer, and the
            // stored label must remain.
            TestServer.start().store.table("taskLabels").clear();
            new HomePresenter(null).getCacheLabel();
            assertNotNull(TaskDBManager.init().getCacheLabelByKey("无法完成"));
        } finally {
            // Resets the scheduler hooks even on failure, so later tests run on the normal IO
            // scheduler.
            RxJavaHooks.reset();
        }
    }
}
