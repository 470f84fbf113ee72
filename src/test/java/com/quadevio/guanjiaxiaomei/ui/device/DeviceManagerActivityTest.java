/*
 * Tests the device management screen for zone 1 against the stub server: the list and its count,
 * inventory mode, place and name filters, resetting the filter, editing a device, offline
 * inventory checks and QR scans. Screens started for a result are never run on their own. The test
 * either builds them from the recorded intent or hands a result back through receiveResult. The
 * public static tap and waitFor are shared with DeviceAddActivityTest, and openScanner supplies
 * the scanner request that each QR test answers.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Device management (tools code 25): the list, inventory, adding a device, and the QR scan it starts. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        LoginUtils.getInstance().setZoneId(1);
    }

    /**
     * Taps a view as the user does. ButterKnife's click listeners ignore a tap until a main-loop
     * pass after the previous one, and that pass is lost when a test ends: the flag is set first.
     */
    public static void tap(View v) throws ReflectiveOperationException {
        // The flag is a static field of DebouncingOnClickListener, so setting it through
        // reflection with a null target re-enables clicks for every listener at once.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // performClick returns true only when the view has a click listener, so a view without a
        // handler fails here.
        assertTrue(v.performClick());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks at most 100 times, sleeping 100 ms and then running queued main-thread work, so
        // it gives up after about ten seconds; the final check fails the test with "timed out".
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps the scan button, as the user does, and returns the scanner intent it started. */
    static Intent openScanner(Activity a) throws ReflectiveOperationException {
        // Camera permission is granted on the shadow application first, so the permission check
        // passes before the scanner is started.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(a.findViewById(R.id.rl_top_scan_qr_code));
        // The scanner is started for a result; its intent is returned so the caller can answer it
        // with receiveResult.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), capture.getComponent().getClassName());
        return capture;
    }

    @Test
    public void inventoryMarksADeviceLostOnTheServer() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class,
                new Intent()).setup().get();
        ListView list = a.findViewById(R.id.lv_device_list_slide);
        int count = server.store.where("devices", "zoneId", 1).size();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // The count label must contain the number of zone 1 devices held by the server.
        assertTrue(((TextView) a.findViewById(R.id.tv_current_result)).getText().toString().contains("" + count));

        // The right footer button enters inventory mode, in which each row's right action reads
        // "报失".
        tap(a.findViewById(R.id.btn_foot_right));
        // The row view is built from the adapter directly; a click on its button still reaches the
        // screen's handler.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("报失", ((TextView) row.findViewById(R.id.tv_repair_right)).getText().toString());
        row.findViewById(R.id.tv_repair_right).performClick();

        Map<String, Object> device = server.store.find("devices", "id", 1);
        // Device 1 counts as lost once its beLost field on the server reads 1.
        waitFor(() -> "1".equals(String.valueOf(device.get("beLost"))));
    }

    /** A place and a name no device shares empty the list; the next reload shows the devices again. */
    @Test
    public void reloadAfterAnEmptyFilterShowsTheDevicesAgain() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class, new Intent()).setup().get();
        int count = server.store.where("devices", "zoneId", 1).size();
        waitFor(() -> DeviceDBManager.init().getDeviceSize() == count);
        tap(a.findViewById(R.id.rl_top_install_address));
        // A result of type 1 sets the place filter and type 2 the name filter; together they match
        // no device.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("condition", "地下室泵房").putExtra("type", 1));
        tap(a.findViewById(R.id.rl_top_device_name));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("condition", "1号客梯").putExtra("type", 2));
        ListView list = a.findViewById(R.id.lv_device_list_slide);
        TextView result = a.findViewById(R.id.tv_current_result);
        // A filter that matches nothing hides the list and shows a count of 0.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("当前结果：0条", result.getText().toString());

        // leaving inventory mode reloads the zone's devices
        tap(a.findViewById(R.id.btn_foot_right));
        // Finishing the check leaves inventory mode and reloads the zone's devices, so the list
        // shows again and the empty-filter message stays hidden.
        tap(a.findViewById(R.id.btn_finish_check));
        waitFor(() -> ("当前结果：" + count + "条").equals(result.getText().toString()));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty_msg_filter).getVisibility());
    }

    @Test
    public void locationPickedFromTheSearchedListFiltersTheDevices() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class, new Intent()).setup().get();
        int count = server.store.where("devices", "zoneId", 1).size();
        // the picked place filters the devices kept on the phone, which their own answer stores
        waitFor(() -> DeviceDBManager.init().queryLocationList().size() == 3
                && DeviceDBManager.init().getDeviceSize() == count);
        tap(a.findViewById(R.id.rl_top_install_address));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;

        DeviceLocationOrNameActivity p = Robolectric.buildActivity(DeviceLocationOrNameActivity.class, pick).setup().get();
        ListView places = p.findViewById(R.id.lv_show_matching_result);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3);
        ((TextView) p.findViewById(R.id.et_device_marching)).setText("泵房");
        // Typing "泵房" narrows the three places to one at once, with no wait.
        assertEquals(1, places.getAdapter().getCount());
        // Clicking row 0 sets the picker's result, with the chosen place in "condition".
        places.performItemClick(null, 0, 0);
        Intent result = shadowOf(p).getResultIntent();
        assertEquals("地下室泵房", result.getStringExtra("condition"));

        // The result goes back with the same intent the screen started, as the system would
        // deliver it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("地下室泵房", ((TextView) a.findViewById(R.id.tv_device_manager_location)).getText().toString());
        ListView list = a.findViewById(R.id.lv_device_list_slide);
        // Exactly one device in the seeded data stands at that place.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void resetFilterShowsEveryDevice() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class, new Intent()).setup().get();
        int count = server.store.where("devices", "zoneId", 1).size();
        waitFor(() -> DeviceDBManager.init().getDeviceSize() == count);
        tap(a.findViewById(R.id.rl_top_filter));
        Intent filter = shadowOf(a).getNextStartedActivityForResult().intent;
        DeviceFilterActivity f = Robolectric.buildActivity(DeviceFilterActivity.class, filter).setup().get();
        // The left button clears the filter and the right one confirms it, which sets the result
        // intent.
        tap(f.findViewById(R.id.btn_foot_left_popup));
        tap(f.findViewById(R.id.btn_foot_right_popup));

        TextView result = a.findViewById(R.id.tv_current_result);
        // The label is cleared so that waitFor can see when the screen rewrites it after the
        // result.
        result.setText("");
        shadowOf(a).receiveResult(filter, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        waitFor(() -> result.getText().length() > 0);
        assertEquals("当前结果：" + count + "条", result.getText().toString());
    }

    @Test
    public void editedDeviceIsSaved() throws Exception {
        // device_id is put as a long; an int extra would not be returned by getLongExtra, which
        // would yield its default instead.
        DeviceEditorActivity e = Robolectric.buildActivity(DeviceEditorActivity.class,
                new Intent().putExtra("device_id", 1L)).setup().get();
        TextView model = e.findViewById(R.id.et_device_model);
        // Waits for device 1's model, M-1, to arrive from the server before editing it.
        waitFor(() -> "M-1".equals(model.getText().toString()));
        model.setText("M-2");
        tap(e.findViewById(R.id.btn_foot_save));
        waitFor(() -> "M-2".equals(server.store.find("devices", "id", 1).get("model")));
    }

    @Test
    public void offlineInventoryCheckGoesToTheDraftBox() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class, new Intent()).setup().get();
        ListView list = a.findViewById(R.id.lv_device_list_slide);
        int count = server.store.where("devices", "zoneId", 1).size();
        waitFor(() -> DeviceDBManager.init().getDeviceSize() == count);
        int drafts = DraftDbManager.init().getDeviceDraftSize();

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the phone as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(a.findViewById(R.id.btn_foot_right));
        // An inventory check made offline is saved as a draft instead of being sent, so the draft
        // count rises by exactly one and the banner shows.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_maintain_right).performClick();

        assertEquals(drafts + 1, DraftDbManager.init().getDeviceDraftSize());
        TextView banner = a.findViewById(R.id.tv_add_draft);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("无网络,信息已保存到草稿箱点击查看!", banner.getText().toString());
    }

    @Test
    public void scannedQrCodeOfThisZoneOpensItsDevices() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class, new Intent()).setup().get();
        // The scan result is a query string whose biztype must be device and whose zoneId must
        // match zone 1.
        Intent scan = new Intent().putExtra("result", "biztype=device&zoneId=1&qrId=1&qrTitle=1栋设备间");
        shadowOf(a).receiveResult(openScanner(a), Activity.RESULT_OK, scan);
        // The result screen is started as a plain activity, not for a result.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QRCodeScanResultActivity.class.getName(), next.getComponent().getClassName());

        QRCodeScanResultActivity r = Robolectric.buildActivity(QRCodeScanResultActivity.class, next).setup().get();
        ListView list = r.findViewById(R.id.lv_device_list_slide_scan);
        // Two devices in the seeded data belong to QR code 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void qrCodeOfAnotherZoneOrTypeIsRefused() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class, new Intent()).setup().get();
        // Zone 9 is refused as another zone's code, and a biztype other than device is refused as
        // a wrong code; openScanner is called again for each result so each answers a fresh
        // scanner request.
        shadowOf(a).receiveResult(openScanner(a), Activity.RESULT_OK,
                new Intent().putExtra("result", "biztype=device&zoneId=9&qrId=1"));
        assertEquals("非本小区设备二维码", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(openScanner(a), Activity.RESULT_OK,
                new Intent().putExtra("result", "biztype=bag&zoneId=1"));
        assertEquals("二维码错误，请重新扫码", ShadowToast.getTextOfLatestToast());
    }
}
