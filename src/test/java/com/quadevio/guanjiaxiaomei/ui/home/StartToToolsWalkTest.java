/*
 * Walks the app from the splash through the privacy agreement and a login with a phone number and
 * password to the tools page of MainActivity. For each entry in TOOLS it taps the tool by name,
 * waits for the named screen to be started, builds it with that intent and checks that it shows
 * text and does not finish itself, then destroys it before the next tool. Every screen is built
 * from the intent the previous one started, so the order of steps here is the order a user would
 * take.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher through the agreement and login to the tools page, opening one tool of each part. */
@RunWith(RobolectricTestRunner.class)
public class StartToToolsWalkTest {
    /** Tool name, and the screen it opens, one per part (and the shared screens' scanner). */
    private static final String[][] TOOLS = {
            {"物业收费", "ui.charge.charge.ChargeWuYeActivity"},
            {"智慧停车场", "ui.charge.park.comm.ParkManagerListActivity"},
            {"任务中心", "ui.task2.TaskListActivity"},
            {"智联设备", "ui.device.DeviceManagerActivity"},
            {"福利中心", "ui.bag.BagCenter2Activity"},
            {"品质管理", "ui.quality.QualityManagerActivity"},
            {"一键报警", "ui.alarm.OneKeyAlarmListActivity"},
            {"咨询", "ui.comm.ConsultActivity"},
            {"核销列表", "ui.scancode.MipcaActivityCapture"},
    };

    @Test
    public void fromTheLauncherToEachPartsTool() throws Exception {
        // A fresh server, and no login is cleared here, so the splash decides from whatever login
        // state is stored.
        TestServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        // Runs the splash's delayed step so it starts the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        ((EditText) login.findViewById(R.id.ext_reg_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etx_reg_pwd)).setText("123456");
        // The server must accept this number and password for MainActivity to be started.
        login.findViewById(R.id.login_button).performClick();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                waitForStart(login, MainActivity.class)).setup();
        MainActivity main = controller.get();

        main.findViewById(R.id.tab_tools).performClick();
        waitFor(() -> main.findViewById(R.id.gv_list) != null && text(main).contains("智联设备"));
        ListView groups = main.findViewById(R.id.gv_list);
        // Drops intents queued before the tools are tapped, so each waitForStart sees only the
        // start the tool's tap caused.
        shadowOf(main).clearNextStartedActivities();
        for (String[] tool : TOOLS) {
            tap(groups, tool[0]);
            // The class names in TOOLS are relative to the app's package; a name that does not
            // load fails the test.
            Intent next = waitForStart(main, Class.forName("com.quadevio.guanjiaxiaomei." + tool[1]));
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            Activity screen = opened.get();
            // Blank text means the screen has not filled in yet.
            waitFor(() -> !text(screen).trim().isEmpty());
            assertFalse(tool[0], screen.isFinishing());
            // Destroying the screen also removes it, so the next tap is made on the tools page
            // again.
            opened.pause().stop().destroy(); // back to the tools page
        }
        controller.pause().stop().destroy();
    }

    /** Taps the tool showing this name in the tools page's groups. */
    private static void tap(ListView groups, String name) {
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // Searches every group's grid in turn; the first cell that matches is tapped.
            AdapterView<?> grid = groups.getAdapter().getView(i, null, groups).findViewById(R.id.gv_tools_grid);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                // The name must be followed by a newline, so a longer label that merely begins
                // with the same characters does not match.
                if (text(grid.getAdapter().getView(j, null, grid)).contains(name + "\n")) {
                    clickRow(grid, j);
                    return;
                }
            }
        }
        // Fails with the tool's name when no group shows it.
        assertTrue("no tool " + name, false);
    }
}
