/*
 * Drives MainActivity under Robolectric against the server from TestServer.start(), with
 * ApprovalTest.login() run first so the screen opens logged in. Each test covers one page: the
 * home page's counts, notices and rows and the screens they open, the day counts and the tab each
 * list opens on, every tool on the tools page, the my page's menu, and clocking on. A screen
 * started by a tap is taken from main's started-activity queue, then built with that intent to
 * check what it shows. The server's store supplies the expected counts and shows what the app
 * wrote.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.comm.AboutActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.ClauseActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.SettingActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.NewApproveActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.view.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the main screen's home, tools and my pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Its store's tables give the expected sizes, such as the tools groups, and record what the
     * app sent, such as attendance rows.
     */
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // The server must be running and the login stored before the build, because setup() runs
        // MainActivity's creation and resume with whatever login is in place.
        server = TestServer.start();
        ApprovalTest.login();
        // A new controller per test, so each test starts from a freshly created screen; tearDown
        // destroys it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Closes the screen, so its pages stop listening to the app's events in later tests. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The row of a list (its adapter's view) that shows this text. */
    static View row(ListView list, String label) {
        // Each row is built fresh with getView and no view to reuse, so the returned view is not
        // attached to the list; its listeners are whatever the adapter set on it. The first row
        // whose text contains the label wins, so a label that is part of a longer row's text also
        // matches.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (text(v).contains(label)) {
                return v;
            }
        }
        throw new AssertionError("no row shows " + label);
    }

    @Test
    public void afterTheScreenIsRecreatedTheHomePageShowsOnce() {
        // recreate() destroys the activity and builds a new one, so main must be fetched again or
        // later lookups would hit the old, destroyed instance.
        controller.recreate();
        main = controller.get();
        waitFor(() -> text(main).contains("王晓梅"));
        // A second child in the fragment container would mean the home page was added again on top
        // of the one restored after recreation.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.framelayout)).getChildCount());
    }

    @Test
    public void theHomePageShowsCountsNoticesAndTasksThatOpenTheirScreens() {
        // This row's text appearing means the home list has loaded, so the texts read next are
        // complete.
        waitFor(() -> text(main).contains("夜间装修噪音扰民"));
        String shown = text(main);
        // The whole screen text is the failure message, so a mismatch shows what was actually on
        // screen.
        assertTrue(shown, shown.contains("王晓梅") && shown.contains("停水通知") && shown.contains("未完成(4)总量(7)"));
        // the tools tab counts the pending repairs, things, complaints and unanswered questions
        waitFor(() -> "5".equals(((TextView) main.findViewById(R.id.tv_tool_dot)).getText().toString()));
        // The click goes to the row's root_view, the view inside the row that takes taps.
        row((ListView) main.findViewById(R.id.lv_home_list), "夜间装修噪音扰民").findViewById(R.id.root_view).performClick();
        Intent detail = waitForStart(main, TaskDetailActivity.class);
        // Building the detail screen with the captured intent checks that it loads the same task's
        // title.
        waitFor(() -> text(Robolectric.buildActivity(TaskDetailActivity.class, detail).setup().get()).contains("夜间装修噪音扰民"));
        // a resident waiting for approval opens the approval
        row((ListView) main.findViewById(R.id.lv_home_list), "陈静申请认证").findViewById(R.id.root_view).performClick();
        Intent approve = waitForStart(main, NewApproveActivity.class);
        waitFor(() -> text(Robolectric.buildActivity(NewApproveActivity.class, approve).setup().get()).contains("13800000004"));
    }

    /** Each of the day's counts opens its kind's list on the tab it counts: 任务 the pending tasks, 报修 the repairs under way. */
    @Test
    public void theDayCountsOpenTheirListsOnTheTabTheyCount() {
        // The counts section is filled in once this heading shows.
        waitFor(() -> text(main).contains("今日驾驶舱"));
        LinearLayout counts = main.findViewById(R.id.ll_day_control_view);
        Map<String, String> opens = new HashMap<>();
        opens.put("任务", "任务中心 待完成");
        opens.put("报修", "报修 维修中");
        for (int i = 0; i < counts.getChildCount(); i++) {
            // For a count view whose text is "4/7 任务", this gives ["4/7", "任务"]: unfinished over
            // total, then the label.
            String[] count = text(counts.getChildAt(i)).trim().split("\\s+"); // unfinished/total, label
            counts.getChildAt(i).performClick();
            TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class,
                    waitForStart(main, TaskListActivity.class)).setup().get();
            // The tab layout is the first child of the scroll-tab container.
            CommonTabLayout tabs = (CommonTabLayout) ((ViewGroup) list.findViewById(R.id.stl_task_scroll_tab)).getChildAt(0);
            // Tabs are added after the list screen starts, so the current tab can only be read
            // once some exist.
            waitFor(() -> tabs.getChildCount() > 0);
            String tab = ((TextView) tabs.getChildAt(tabs.getCurrentTab())).getText().toString();
            // For "4/7 任务" the expected text is "任务中心 待完成4": the header title, a space, then the
            // selected tab's text, which ends with the unfinished count. A label missing from
            // opens gives an expected value starting with "null", so every count view must be one
            // of the two kinds.
            assertEquals(opens.get(count[1]) + count[0].split("/")[0],
                    ((TextView) list.findViewById(R.id.header_title)).getText() + " " + tab);
            list.finish();
        }
    }

    /** Taps every tool of the tools page; each opens a screen that starts without failing. */
    @Test
    public void everyToolTheServerListsOpensItsScreen() {
        // The tools page is built after the tab is tapped, so gv_list can be null until then.
        main.findViewById(R.id.tab_tools).performClick();
        // Loaded means one group row for each row of the server's tools table.
        waitFor(() -> main.findViewById(R.id.gv_list) != null
                && ((ListView) main.findViewById(R.id.gv_list)).getAdapter().getCount() == server.store.table("tools").size());
        ListView groups = main.findViewById(R.id.gv_list);
        List<String> opened = new ArrayList<>();
        List<String> webPages = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // Each group row holds a grid of that group's tools.
            AdapterView<?> grid = groups.getAdapter().getView(i, null, groups).findViewById(R.id.gv_tools_grid);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                clickRow(grid, j);
                // A one-element array lets the lambda passed to waitFor hand the found intent
                // back.
                Intent[] next = new Intent[1];
                waitFor(() -> screenStarted(next));
                String screen = next[0].getComponent().getClassName();
                // A tool that sends the user to login has failed.
                assertNotEquals(LoginActivity.class.getName(), screen);
                opened.add(screen);
                if (next[0].getStringExtra("url") != null) {
                    // the web tools (数据中心, the links) open the server's pages with the app's parameters
                    webPages.add(next[0].getStringExtra("url").replaceAll("&.*(token=[^&]+).*", " $1"));
                }
                try {
                    // Each opened screen is built and torn down, so its creation runs with the
                    // tool's intent; a class name that cannot be loaded fails the test.
                    Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), next[0]).setup()
                            .pause().stop().destroy();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // The server's groups hold 40 tools in all.
        assertEquals(40, opened.size());
        String token = " token=" + LoginUtils.getInstance().getToken();
        // Exactly three tools open web pages, in this order, each carrying the current login's
        // token.
        assertEquals(Arrays.asList(server.base() + "html/html?h5Id=2001" + token, server.base() + "html/html?h5Id=2002" + token,
                server.base() + "html/html?h5Id=2003" + token), webPages);
        // The upgrade message would mean a tapped tool was one the app does not handle; the opened
        // screens are the failure message.
        assertTrue(opened.toString(), !"请升级到最新版使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen started, passing over the permission requests of the screens opened before. */
    private boolean screenStarted(Intent[] next) {
        // Drains main's queue of started intents. An intent with no component is taken off and
        // dropped; the first with a component is left in next[0]. When the queue runs dry, next[0]
        // is null and false is returned, so waitFor polls again.
        while ((next[0] = shadowOf(main).getNextStartedActivity()) != null) {
            if (next[0].getComponent() != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMyPageShowsTheProfileAndOpensJobDutiesAboutAndSettings() {
        main.findViewById(R.id.tab_my).performClick();
        // The menu list exists only after the tab is tapped, and its rows come from the server.
        waitFor(() -> main.findViewById(R.id.lv_menu_list) != null && text(main).contains("岗位说明书"));
        assertTrue(text(main).contains("王晓梅"));
        ListView menus = main.findViewById(R.id.lv_menu_list);
        // clickRow needs a position, so indexOf finds it by text.
        clickRow(menus, indexOf(menus, "岗位说明书"));
        Intent duties = waitForStart(main, ClauseActivity.class);
        ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, duties).setup().get();
        waitFor(() -> text(clause).contains("负责住户来访接待"));

        // The menu list is reused after the duties screen was built, because that screen was built
        // on its own and main still holds the list.
        clickRow(menus, indexOf(menus, "设置"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, waitForStart(main, SettingActivity.class))
                .setup().get();
        // The about entry sits in settings, so the about screen is started by setting, not by
        // main.
        setting.findViewById(R.id.li_about_aijia).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, waitForStart(setting, AboutActivity.class))
                .setup().get();
        waitFor(() -> text(about).contains("物业管家 1.0.0"));
    }

    /**
     * Like row, but returns the first matching position, for clickRow; it fails with the label
     * when no row matches.
     */
    private static int indexOf(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list)).contains(label)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + label);
    }

    /** Clocking on: the photo taken is uploaded and the attendance recorded with it. */
    @Test
    public void clockingOnUploadsThePhotoAndRecordsTheAttendance() throws Exception {
        // The temp file's contents only need to be non-empty for the upload.
        File photo = File.createTempFile("clock", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The size before the upload, so the new attendance row can be told apart from the earlier
        // ones.
        int before = server.store.table("attendance").size();
        // Calls the crop callback directly, skipping the camera and the cropper.
        main.onPhotoCropped(Uri.fromFile(photo));
        waitFor(() -> server.store.table("attendance").size() == before + 1);
        // Index before is the row just appended; its image field must hold something.
        assertTrue(String.valueOf(server.store.table("attendance").get(before).get("image")).length() > 0);
    }
}
