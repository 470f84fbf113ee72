/*
 * Robolectric tests for the drafts box. The first test cuts the network through
 * ConnectivityManager's shadow so that an action on task 702 is kept as a draft, then restores the
 * network and sends the draft from DraftListActivity, expecting the task's status to change and
 * the row to go. The second test inserts a device-check draft straight into DraftDbManager and
 * removes its device from the store, so that the upload is refused and the draft stays in both the
 * list and the database. setUp keeps the original network info so the first test can restore it.
 */
package com.quadevio.guanjiaxiaomei.ui.draft;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {
    private ConnectivityManager net;
    private NetworkInfo online;

    @Before
    public void setUp() {
        signIn();
        net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network info is saved before any test changes it, so the first test can switch back
        // to it after going offline.
        online = net.getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Taking a repair order offline keeps it as a draft; the drafts box sends it later. */
    @Test
    public void sendsAnOfflineActionLater() throws Exception {
        TaskDetailActivity.navTo(caller(), new TaskIntent(702, "REPAIR", "REPAIR+702"));
        final TaskDetailActivity detail = open(TaskDetailActivity.class, started());
        // The left button becomes visible only after the task has loaded, so tapping it before
        // that point would do nothing.
        waitFor(() -> detail.findViewById(R.id.btn_left).getVisibility() == View.VISIBLE);

        // A DISCONNECTED wifi NetworkInfo makes getActiveNetworkInfo report the device as offline.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        tap(detail, R.id.btn_left);
        confirmDialog();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_add_draft).getVisibility());
        // The server still holds status "1", which shows that nothing was sent while the device
        // was offline. Only the draft marker shows on screen.
        assertEquals("1", String.valueOf(row("tasks", "id", 702).get("status")));

        shadowOf(net).setActiveNetworkInfo(online);
        // the tools menu's drafts box (code 20)
        final DraftListActivity drafts = open(DraftListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DraftListActivity.class));
        final ListView list = drafts.findViewById(R.id.lv_draft_list);
        View draft = null;
        // Scans every row for the draft's content, and a later match replaces an earlier one. If
        // no row matches, draft stays null and the click below throws an exception.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if ("阳台排水不畅".equals(((TextView) item.findViewById(R.id.tv_content)).getText().toString())) {
                draft = item;
            }
        }
        // The count is captured before the upload, and the list is expected to end up one row
        // shorter.
        final int left = list.getAdapter().getCount() - 1;
        draft.findViewById(R.id.tv_upload).performClick();
        waitFor(() -> "2".equals(row("tasks", "id", 702).get("status")));
        waitFor(() -> list.getAdapter().getCount() == left);
    }

    /** A device check the server refuses (the device is gone meanwhile) stays in the drafts box. */
    @Test
    public void keepsADeviceDraftTheServerRefuses() throws Exception {
        // The draft is built by hand with the post URL and the JSON body it will send. The body
        // names equipment 3.
        DraftDeviceVO check = new DraftDeviceVO();
        check.typeAndName = "[水泵]生活水泵";
        check.operaName = "设备盘点";
        check.zoneId = 1;
        check.postUrl = StringUtils.url("equipment/checkEquipment.do");
        check.postParams = "{\"zoneId\":\"1\",\"userId\":\"1\",\"equipmentId\":\"3\",\"checkType\":\"1\"}";
        DraftDbManager.init().insertDraftDevice(check);
        // Removing device 3 from the store makes the server refuse the check when the draft is
        // uploaded.
        rows("devices").remove(row("devices", "id", 3));

        final DraftListActivity drafts = open(DraftListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DraftListActivity.class));
        final ListView list = drafts.findViewById(R.id.lv_draft_list);
        final int count = list.getAdapter().getCount();
        // The test takes the inserted draft to be the last row of the list.
        list.getAdapter().getView(count - 1, null, list).findViewById(R.id.tv_upload).performClick();
        waitFor(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, list.getAdapter().getCount());
        // The refused draft remains both as a row and in the database, where exactly one device
        // draft is expected.
        assertEquals(1, DraftDbManager.init().getDeviceDraftSize());
    }
}
