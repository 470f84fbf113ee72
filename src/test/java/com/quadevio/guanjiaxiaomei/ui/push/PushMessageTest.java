/*
 * Each test starts the test server, logs in and runs App.doStart, then takes the CloudPushService
 * from PushServiceFactory to push messages in. A message carries an "info" JSON with an id and a
 * numeric type; deliverNotification pushes it in as arrived, deliverNotificationOpened as tapped,
 * the latter with info embedded as an escaped JSON string. nextStarted idles the main looper and
 * then reads the next activity the application started, while the popup tests build
 * ALiPushPopupActivity with an extraMap and read from that activity's own shadow. taskId pulls
 * bizId out of the TaskIntent parcelable.
 */
package com.quadevio.guanjiaxiaomei.ui.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.bag.BagDetailActivity2;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.comm.ConsultActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.ui.home.MainActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: a push message plays its sound and, opened, shows the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Info of a complaint push: id 801 sent as a string, type 5; the opened task screen must carry
     * 801 as its bizId.
     */
    private static final String COMPLAINT = "{\"id\":\"801\",\"type\":5}";
    private Application app;
    private CloudPushService push;

    @Before
    public void setUp() {
        TestServer.start();
        ApprovalTest.login();
        app = RuntimeEnvironment.getApplication();
        App.getApp().doStart(); // registers with the push service, as after the privacy agreement
        push = PushServiceFactory.getCloudPushService();
    }

    private Intent nextStarted() {
        // Starts posted to the main looper only run once it is idled, so reading before this would
        // find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static long taskId(Intent i) {
        TaskIntent task = i.getParcelableExtra("task_intent");
        return task.bizId;
    }

    @Test
    public void aComplaintPlaysItsSoundAndOpensTheComplaint() {
        // The tone's URI is built from the package and the raw resource id; the same data source
        // is registered below because ShadowMediaPlayer refuses a source it has no MediaInfo for.
        Uri tone = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.tousu);
        // MediaInfo of 100 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each created player's shadow is collected, so the test can show exactly one player was
        // made and started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // One-element array, so the anonymous receiver can set a flag the test then reads.
        boolean[] listUpdated = new boolean[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listUpdated[0] = true;
            }
        }, new IntentFilter("complaint_list_update"));

        Map<String, String> extras = new HashMap<>();
        extras.put("sound", "tousu");
        extras.put("info", COMPLAINT);
        assertTrue(push.deliverNotification("新投诉", "楼道噪音", extras));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(app, tone), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(listUpdated[0]);

        // The info JSON is nested as a string: each quote becomes \", giving
        // {"info":"{\"id\":\"801\",\"type\":5}"}.
        push.deliverNotificationOpened("新投诉", "楼道噪音", "{\"info\":\"" + COMPLAINT.replace("\"", "\\\"") + "\"}");
        Intent opened = nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(801, taskId(opened));
    }

    /** A consult push, type 105 and a type without its own screen open from the receiver's context. */
    @Test
    public void aConsultAnAppAndAnUnknownPushOpenTheirScreens() {
        String[] types = {"3", "105", "999"};
        // Paired by index with types: 3 opens ConsultActivity, 105 and 999 both open MainActivity.
        Class<?>[] screens = {ConsultActivity.class, MainActivity.class, MainActivity.class};
        for (int i = 0; i < types.length; i++) {
            String info = "{\"id\":\"1\",\"type\":" + types[i] + "}";
            push.deliverNotificationOpened("", "", "{\"info\":\"" + info.replace("\"", "\\\"") + "\"}");
            Intent opened = nextStarted();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Android needs this flag for a start from a non-activity context, so it is checked
            // for every type.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void aLoginElsewhereSendsTheUserToLogin() {
        Map<String, String> extras = new HashMap<>();
        // Type 19 is the login-elsewhere message; it needs no sound or opening, only arrival.
        extras.put("info", "{\"id\":\"0\",\"type\":19}");
        push.deliverNotification("账号已在其他设备登录", "", extras);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("账号已在其他设备登录", login.getStringExtra("alert"));
        // The stored user id is cleared as well, so nothing stays signed in after the login screen
        // opens.
        assertTrue(LoginUtils.getInstance().getUserId() <= 0);
    }

    @Test
    public void aNotificationOpenedWhileTheAppSleepsOpensItsScreen() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("info", COMPLAINT);
        // This path skips the push service: the popup activity gets the extras as a Serializable
        // HashMap under "extraMap".
        ALiPushPopupActivity popup = Robolectric.buildActivity(ALiPushPopupActivity.class,
                new Intent().putExtra("extraMap", extras)).setup().get();
        Intent opened = shadowOf(popup).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(801, taskId(opened));
        // The popup starts the target and closes itself at once.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aParcelNotificationOpensTheParcelByItsId() {
        HashMap<String, String> extras = new HashMap<>();
        // Type 20 is the parcel message; its id 5 comes as a string inside the info JSON.
        extras.put("info", "{\"id\":\"5\",\"type\":20}");
        ALiPushPopupActivity popup = Robolectric.buildActivity(ALiPushPopupActivity.class,
                new Intent().putExtra("extraMap", extras)).setup().get();
        Intent opened = shadowOf(popup).getNextStartedActivity();
        assertEquals(BagDetailActivity2.class.getName(), opened.getComponent().getClassName());
        // the parcel screen reads its id as an int
        assertEquals(5, opened.getIntExtra("id", 0));
    }
}
