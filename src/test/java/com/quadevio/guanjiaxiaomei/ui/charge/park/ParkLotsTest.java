/*
 * Walks the parking lot screens under Robolectric against the stub server from TestServer.start().
 * Each step taps a control, takes the Intent the screen started and builds the next activity from
 * it, then checks both the shown text and the rows in server.store. setUp re-arms ButterKnife's
 * shared click flag and tearDown cancels Volley requests still running, so one test's taps and
 * answers cannot spill into the next. The tests cover saving a sell setting from the list,
 * filtering by the sellable count, refreshing a keyword search, paying before a detail loads, and
 * deleting a rent history record.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.park.HistoryItemVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkHistoryDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkHistoryListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkSettingActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkSettingSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the parking lot list (tools code 22), a space's detail, its rent/sell setting and the history. */
@RunWith(RobolectricTestRunner.class)
public class ParkLotsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // A test that ended right after a tap can leave ButterKnife's static click flag off, which
        // would make every tap in this test do nothing.
        Screens.rearmClicks();
    }

    @After
    public void tearDown() {
        // Cancelling here keeps a late answer from reaching the next test's app.
        Screens.cancelRequests();
    }

    @Test
    public void listOpensDetailAndSavesSellSetting() {
        ParkManagerListActivity list = Robolectric.buildActivity(ParkManagerListActivity.class,
                new Intent()).setup().get();
        ListView rows = list.findViewById(R.id.lv_park_list);
        // The adapter is null until the first answer arrives, so the wait checks for it before it
        // counts rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(text(list).contains("A区"));
        // row 0 is the group title, row 1 the first space of the group
        Screens.clickRow(rows, 1);
        // waitForStart fails unless the next started activity is exactly this class.
        Intent toDetail = waitForStart(list, ParkDetailActivity.class);

        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class, toDetail).setup().get();
        // The detail fetches the space, so its name shows only once the answer has come.
        waitFor(() -> text(detail).contains("A区-001"));
        Screens.tap(detail.findViewById(R.id.bt_park_foot_right));
        Intent toSetting = waitForStart(detail, ParkSettingActivity.class);

        ParkSettingActivity setting = Robolectric.buildActivity(ParkSettingActivity.class, toSetting).setup().get();
        // Turns the sell switch on; tap idles the looper first so ButterKnife accepts the click.
        Screens.tap(setting.findViewById(R.id.sb_is_sell));
        ((EditText) setting.findViewById(R.id.et_sell_remark)).setText("可议价");
        Screens.tap(setting.findViewById(R.id.bt_park_rent_sell_setting_save));
        Intent toSuccess = waitForStart(setting, ParkSettingSuccessActivity.class);

        // The first space of group A is record 301 in the stub's "park_spaces" table.
        Map<String, Object> space = server.store.find("park_spaces", "id", 301);
        // String.valueOf lets a stored 1 and a stored "1" both pass.
        assertEquals("1", String.valueOf(space.get("canSell")));
        assertEquals("可议价", space.get("sellRemark"));
        ParkSettingSuccessActivity done = Robolectric.buildActivity(ParkSettingSuccessActivity.class, toSuccess)
                .setup().get();
        // The success page shows the remark after its "出售备注:" label.
        assertTrue(text(done).contains("出售备注:可议价"));
    }

    @Test
    public void sellableCountFiltersTheList() {
        ParkManagerListActivity list = Robolectric.buildActivity(ParkManagerListActivity.class,
                new Intent()).setup().get();
        waitFor(() -> text(list).contains("-002"));
        // Tapping the sellable count filters the list. The filtered list must drop every "-002"
        // space and still show the B区 group.
        Screens.tap(list.findViewById(R.id.ll_park_sell_num));
        waitFor(() -> !text(list).contains("-002"));
        assertTrue(text(list).contains("B区"));
    }

    @Test
    public void pullingDownRepeatsTheKeywordSearch() {
        ParkManagerListActivity list = Robolectric.buildActivity(ParkManagerListActivity.class,
                new Intent()).setup().get();
        waitFor(() -> text(list).contains("B区"));
        EditText keyword = list.findViewById(R.id.et_search_keyword);
        keyword.setText("-002");
        // Only an Enter key-down is sent, and that is enough to start the keyword search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search result is recognised by B区 no longer showing.
        waitFor(() -> !text(list).contains("B区"));
        // renamed on the server, so the reloaded list can be told from the one shown
        server.store.find("park_spaces", "id", 302).put("parkingName", "-002a");
        ((XRefreshView) list.findViewById(R.id.rv_park_m_refresh_view)).startRefresh();
        // The renamed "-002a" shows only once the refresh has fetched again. B区 must stay absent,
        // which proves the refresh kept the keyword.
        waitFor(() -> text(list).contains("-002a"));
        assertFalse(text(list).contains("B区"));
    }

    @Test
    public void payingBeforeTheDetailHasComeOpensTheCharge() {
        // Only the park_id extra is given, and the pay button is tapped before any looper idle
        // lets the detail load.
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class,
                new Intent().putExtra("park_id", 301)).setup().get();
        // tapped at once, before the space's rows have come from the server
        detail.findViewById(R.id.bt_park_foot_left).performClick();
        Intent toCharge = waitForStart(detail, ChargeHomeActivity.class);
        // The charge screen gets the space id as "estateId". The default 0 means the extra was
        // never set.
        assertEquals(301, toCharge.getIntExtra("estateId", 0));
    }

    @Test
    public void historyListOpensRentDetailAndDeletesIt() {
        ParkHistoryListActivity history = Robolectric.buildActivity(ParkHistoryListActivity.class,
                new Intent().putExtra("isFromRent", true)).setup().get();
        ListView rows = history.findViewById(R.id.lv_park_rent_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(text(history).contains("B区-002"));
        // Finds the row of record 402 by its id instead of relying on the order the server sends.
        int row = 0;
        while (((HistoryItemVO) rows.getAdapter().getItem(row)).id != 402) {
            row++;
        }
        Screens.clickRow(rows, row);
        Intent toDetail = waitForStart(history, ParkHistoryDetailActivity.class);

        ParkHistoryDetailActivity detail = Robolectric.buildActivity(ParkHistoryDetailActivity.class, toDetail)
                .setup().get();
        // 钱七 is the renter on record 402 and shows once its detail has loaded.
        waitFor(() -> text(detail).contains("钱七"));
        // For this rent record the right foot button reads "删除".
        assertTrue(text(detail).contains("删除"));
        Screens.tap(detail.findViewById(R.id.bt_park_foot_right));
        // the confirm dialog's "确认" button
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // clickText taps the first view in the dialog whose text is exactly "确认".
        Screens.clickText(dialog.getWindow().getDecorView(), "确认");
        waitFor(() -> server.store.find("park_rents", "id", 402) == null);
        // String.valueOf turns a missing toast into "null", so the poll keeps running until the
        // success toast shows.
        waitFor(() -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
