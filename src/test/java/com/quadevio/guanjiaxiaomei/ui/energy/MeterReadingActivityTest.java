/*
 * Robolectric tests for meter reading. They cover the batch list, a batch's groups, entering and
 * uploading readings, syncing the readings kept in the local MeterDBManager database with the
 * server, and editing readings and meters. setUp starts the test server, whose store the tests
 * seed and read, and sets zone 1. Several tests first open MeterReadDetailGroupActivity for batch
 * 2, which fills the local database. They then pause and resume that screen so that reopening it
 * syncs the local and server readings. The waits and taps come from DeviceManagerActivityTest.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import static com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivityTest.tap;
import static com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.XClickUtil;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.StubServer;

/** Meter reading (tools code 10): batches, reading the unread meters of a group, modifying a reading. */
@RunWith(RobolectricTestRunner.class)
public class MeterReadingActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        LoginUtils.getInstance().setZoneId(1);
    }


    @Test
    public void batchListOpensTheBatchGroups() throws Exception {
        EnergyManagerActivity2 a = Robolectric.buildActivity(EnergyManagerActivity2.class, new Intent()).setup().get();
        ListView list = a.findViewById(R.id.list_energy_meter_reading_batch);
        waitFor(() -> list.getAdapter().getCount() == 3);  // the header and two batches
        TextView water = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_water_size);
        // The header row counts the water meters, so its label reads 3 条.
        assertEquals("3 条", water.getText().toString());

        // Position 1 is the first batch after the header. Its click must start the group screen
        // with batch id 2.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MeterReadDetailGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("BATCH_ID", 0));

        MeterReadDetailGroupActivity g = Robolectric.buildActivity(MeterReadDetailGroupActivity.class, next).setup().get();
        RecyclerView groups = g.findViewById(R.id.rv_meter_read_group_list);
        // The group screen for batch 2 lists two groups once loaded.
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
    }

    @Test
    public void typedReadingIsUploaded() throws Exception {
        Intent intent = new Intent().putExtra("BATCH_ID", 2).putExtra("GROUP_ID", 1).putExtra("TITLE", "2026-12水表抄表");
        MeterReadingActivity a = Robolectric.buildActivity(MeterReadingActivity.class, intent).setup().get();
        RecyclerView unread = a.findViewById(R.id.rv_un_read_list);
        // Group 1 of batch 2 has one unread meter.
        waitFor(() -> unread.getAdapter().getItemCount() == 1);

        tap(a.findViewById(R.id.btn_upload_read_meter));
        // Uploading with no reading typed is refused with a toast.
        assertEquals("请先录入抄表读数", ShadowToast.getTextOfLatestToast());

        // Measuring and laying out the list makes it create its row views; without this,
        // getChildAt(0) has no row to return.
        unread.measure(0, 0);
        unread.layout(0, 0, 1080, 1920);
        EditText input = unread.getChildAt(0).findViewById(R.id.et_read_meter_num);
        // Focus comes before the text, as when a user types into the row.
        input.requestFocus();
        input.setText("130");
        tap(a.findViewById(R.id.btn_upload_read_meter));

        // Once uploaded, the meter leaves the unread list. The stub then holds the reading for
        // meter 1 in period 2.
        waitFor(() -> unread.getAdapter().getItemCount() == 0);
        Map<String, Object> r = server.store.find("readings", "num", "130");
        assertEquals("1", String.valueOf(r.get("tableId")));
        assertEquals("2", String.valueOf(r.get("periodId")));
    }

    @Test
    public void readingKeptOnThePhoneIsUploadedWhenTheBatchOpensAgain() throws Exception {
        Intent batch = new Intent().putExtra("BATCH_ID", 2).putExtra("MATER_TYPE", "WATER");
        ActivityController<MeterReadDetailGroupActivity> groups =
                Robolectric.buildActivity(MeterReadDetailGroupActivity.class, batch).setup();
        // Waits until the group screen has filled the local database with one entry for batch 2
        // and group 2 under a third argument of 0.
        waitFor(() -> MeterDBManager.init().getMeterList(2, 2, 0, null, null).size() == 1);
        // Paused so that the later resume reruns the screen's loading, as when the user comes back
        // to it.
        groups.pause();

        Intent intent = new Intent().putExtra("BATCH_ID", 2).putExtra("GROUP_ID", 2).putExtra("TITLE", "2026-12水表抄表");
        MeterReadingActivity a = Robolectric.buildActivity(MeterReadingActivity.class, intent).setup().get();
        RecyclerView unread = a.findViewById(R.id.rv_un_read_list);
        waitFor(() -> unread.getAdapter().getItemCount() == 1);
        unread.measure(0, 0);
        unread.layout(0, 0, 1080, 1920);
        EditText input = unread.getChildAt(0).findViewById(R.id.et_read_meter_num);
        input.requestFocus();
        input.setText("33");
        unread.clearFocus();
        // The typed value is kept on the phone before any upload, and finishing the reading screen
        // leaves it there.
        assertEquals("33", MeterDBManager.init().getCacheRecent(2, 3));
        a.finish();

        // the typing writes the row straight to the database, while the upload reads it through the
        // database session, which hands back its own copy from before the typing until the collector
        // has dropped that copy (the session keeps it weakly): the copy is dropped first, as it is on
        // the phone in the time between
        System.gc();
        // Resuming the group screen uploads the kept reading, and the stub stores it for meter 3.
        groups.resume();
        waitFor(() -> server.store.find("readings", "num", "33") != null);
        assertEquals("3", String.valueOf(server.store.find("readings", "num", "33").get("tableId")));
    }

    @Test
    public void meterReadOnAnotherPhoneIsCachedAsRead() throws Exception {
        Intent batch = new Intent().putExtra("BATCH_ID", 2).putExtra("MATER_TYPE", "WATER");
        ActivityController<MeterReadDetailGroupActivity> groups =
                Robolectric.buildActivity(MeterReadDetailGroupActivity.class, batch).setup();
        waitFor(() -> MeterDBManager.init().getMeterList(2, 2, 0, null, null).size() == 1);
        // A reading for meter 3 in period 2 now exists only on the server, as if it had been taken
        // on another phone.
        server.store.insert("readings", Map.of("periodId", 2, "tableId", 3, "num", "20", "writeTime", "2026-12-03 10:00:00"));

        groups.pause().resume();
        // After the resume, the meter moves to the list queried with 1, and the list queried with
        // 0 becomes empty.
        waitFor(() -> MeterDBManager.init().getMeterList(2, 2, 1, null, null).size() == 1);
        assertEquals(0, MeterDBManager.init().getMeterList(2, 2, 0, null, null).size());
    }

    @Test
    public void readingCorrectedMeanwhileIsNotSentBackWhenTheBatchOpensAgain() throws Exception {
        Intent batch = new Intent().putExtra("BATCH_ID", 2).putExtra("MATER_TYPE", "WATER");
        ActivityController<MeterReadDetailGroupActivity> groups =
                Robolectric.buildActivity(MeterReadDetailGroupActivity.class, batch).setup();
        waitFor(() -> MeterDBManager.init().getMeterList(2, 2, 0, null, null).size() == 1);
        server.store.find("readings", "id", 3).put("num", "80");  // 1-102水表's 75 corrected

        groups.pause().resume();
        // The resume takes the corrected 80 into the local list for group 1. The server keeps 80,
        // so the older local value was not uploaded over it.
        waitFor(() -> MeterDBManager.init().getMeterList(2, 1, 1, null, null).stream().anyMatch(m -> "80".equals(m.recentNum)));
        assertEquals("80", server.store.find("readings", "id", 3).get("num"));
    }

    @Test
    public void readingOfAFinishedBatchCannotBeModified() throws Exception {
        Intent intent = new Intent().putExtra("BATCH_IC", 1).putExtra("METER_ID", 1);
        ModifyMeterReadRecordActivity a = Robolectric.buildActivity(ModifyMeterReadRecordActivity.class, intent).setup().get();
        TextView original = a.findViewById(R.id.tv_original_meter_read);
        // The original reading of 120 comes from the stub.
        waitFor(() -> "120".equals(original.getText().toString()));

        tap(a.findViewById(R.id.btn_save));
        // An empty reading is refused on the phone.
        assertEquals("抄表读数不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_modify_read_meter_num)).setText("125");
        tap(a.findViewById(R.id.btn_save));
        // The server answers that the batch is finished, and its stored reading stays at 120.
        waitFor(() -> "本批次已完成, 不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("120", server.store.find("readings", "id", 1).get("num"));
    }

    @Test
    public void anEditedMeterNeedsAHouseOnlyWhereItsKindHasOne() throws Exception {
        // 1-101水表, its kind picked again as 住宅, has lost its house: it is not saved without one
        MeterCreateEditActivity a = edit(1, "WATER");
        tap(a.findViewById(R.id.fl_wuye_type_view));
        // The picker window is a private field, so it is read by reflection. Submitting it
        // confirms its current kind for the meter.
        OptionsPopupWindow kinds = ReflectionHelpers.getField(a, "mOptionsWindow");
        kinds.getContentView().findViewById(R.id.btnSubmit).performClick();
        tap(a.findViewById(R.id.btn_save));
        assertEquals("请先选择房号", ShadowToast.getTextOfLatestToast());
        // Because the save was refused, the meter's estate id on the server stays 101.
        assertEquals("101", String.valueOf(server.store.find("meters", "id", 1).get("estateId")));

        // 公区电表 has no house to choose: renamed, it is saved
        MeterCreateEditActivity b = edit(4, "ELECTRIC");
        ((EditText) b.findViewById(R.id.et_meter_name)).setText("公区总电表");
        ReflectionHelpers.setStaticField(XClickUtil.class, "mLastClickViewId", 0); // a second save within 1.5 s
        tap(b.findViewById(R.id.btn_save));
        // The rename reaches the stub's meter 4 without any house being chosen.
        waitFor(() -> "公区总电表".equals(server.store.find("meters", "id", 4).get("name")));
    }

    /**
     * Opens the create and edit screen for one meter and kind. It returns once the name field is
     * filled, which shows that the meter's data has loaded.
     */
    private static MeterCreateEditActivity edit(int meterId, String kind) throws Exception {
        MeterCreateEditActivity a = Robolectric.buildActivity(MeterCreateEditActivity.class,
                new Intent().putExtra("METER_ID", meterId).putExtra("METER_TYPE", kind)).setup().get();
        EditText name = a.findViewById(R.id.et_meter_name);
        waitFor(() -> name.getText().length() > 0);
        return a;
    }
}
