/*
 * Adds a device for zone 1 through the add screen against the stub server, using the tap and
 * waitFor helpers of DeviceManagerActivityTest. It first waits for the device types and statuses
 * to reach the local database, then checks that save is refused without a type. It fills every
 * field, checks the codes the server stored, and has the list screen build each row view to see
 * the new device drawn.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import static com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivityTest.tap;
import static com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Adding a device from the device management screen's "add" button. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Zone 1 is set so the screen's requests and the test's count, taken with where("devices",
        // "zoneId", 1), cover the same devices.
        LoginUtils.getInstance().setZoneId(1);
    }

    @Test
    public void addedDeviceIsStoredWithItsTypeAndStatus() throws Exception {
        DeviceAddActivity a = Robolectric.buildActivity(DeviceAddActivity.class, new Intent()).setup().get();
        // Save is only tried once the type and status lists, two and three entries here, are in
        // the local database.
        waitFor(() -> DeviceDBManager.init().queryDeviceTypeList().size() == 2
                && DeviceDBManager.init().queryDeviceStatusList().size() == 3);

        tap(a.findViewById(R.id.btn_foot_left));
        assertEquals("请先选择设备类型", ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.tv_device_type)).setText("电梯");
        ((TextView) a.findViewById(R.id.tv_device_name)).setText("3号客梯");
        ((TextView) a.findViewById(R.id.tv_device_state)).setText("维修中");
        ((TextView) a.findViewById(R.id.tv_device_level)).setText("A");
        ((TextView) a.findViewById(R.id.tv_device_install_location)).setText("3栋大堂");
        ((TextView) a.findViewById(R.id.et_device_model)).setText("X-3");
        tap(a.findViewById(R.id.btn_foot_left));

        waitFor(() -> server.store.find("devices", "name", "3号客梯") != null);
        Map<String, Object> d = server.store.find("devices", "name", "3号客梯");
        // The type and status typed as labels reach the server as codes 1 and 2, not as text.
        assertEquals("1", String.valueOf(d.get("type")));
        assertEquals("2", String.valueOf(d.get("status")));
        assertEquals("X-3", d.get("model"));
        // After a successful save the left button's label changes to "继续添加".
        waitFor(() -> "继续添加".equals(((TextView) a.findViewById(R.id.btn_foot_left)).getText().toString()));

        // the device list draws the new row too
        DeviceManagerActivity m = Robolectric.buildActivity(DeviceManagerActivity.class, new Intent()).setup().get();
        ListView rows = m.findViewById(R.id.lv_device_list_slide);
        int count = server.store.where("devices", "zoneId", 1).size();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        // Builds every row view so that drawing any of them, the new device included, must not
        // throw.
        for (int i = 0; i < count; i++) {
            rows.getAdapter().getView(i, null, rows);
        }
    }
}
