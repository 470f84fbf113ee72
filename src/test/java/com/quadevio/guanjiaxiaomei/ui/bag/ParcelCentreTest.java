/*
 * Walks the parcel centre screens under Robolectric, against a server started per test, with zone
 * 1 set directly. Each test opens BagCenter2Activity, taps one of its entries and builds the next
 * screen from the intent it started. The tests register a parcel and sign it off from a refreshed
 * list, search by a partial order number through to a house's signed history, and run a stock-take
 * that scans one parcel and lists the missed ones. rowOf finds a list row by order number, and
 * waitFor polls the main looper for conditions that depend on server answers.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagVO;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parcels centre (tools code 12): registering, listing, signing off, searching and stock-taking. */
@RunWith(RobolectricTestRunner.class)
public class ParcelCentreTest {
    /**
     * The store that registrations, sign-offs and stock-takes are checked against.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestServer.start().store;
        LoginUtils.getInstance().setZoneId(1);
    }

    /**
     * Checks first, then up to 200 rounds of a 50 ms sleep followed by a main looper idle, about
     * 10 s; failing the final assert ends the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds each row fresh through getAdapter().getView, so it works whether or not the list has
     * laid the row out; it returns null when no row matches, which the waits treat as not loaded
     * yet.
     */
    private static View rowOf(ListView list, String orderNum) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView num = v.findViewById(R.id.tv_info_num);
            // Rows without an order number view, such as headers, are skipped by the null check.
            if (num != null && orderNum.equals(num.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void registeredParcelIsListedAndSignedOff() throws Exception {
        BagCenter2Activity centre = Robolectric.buildActivity(BagCenter2Activity.class, new Intent()).setup().get();
        ListView list = centre.findViewById(R.id.lv_express_list);
        waitFor(() -> rowOf(list, "SF1000001") != null);

        // The input entry starts BagInputInfoActivity; its intent is taken just below.
        centre.findViewById(R.id.tv_bag_input).performClick();
        BagInputInfoActivity input = Robolectric.buildActivity(BagInputInfoActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        TextView company = input.findViewById(R.id.tv_express_company);
        // The default company appearing shows that the input screen has loaded before the fields
        // are filled.
        waitFor(() -> "顺丰速运".equals(company.getText().toString()));
        ((EditText) input.findViewById(R.id.et_bag_num)).setText("YD3000003");
        ((EditText) input.findViewById(R.id.et_bag_phone_num)).setText("13800000002");
        // Idles first, so the save tap is not dropped as a repeat click.
        shadowOf(Looper.getMainLooper()).idle();
        input.findViewById(R.id.bt_save_submit).performClick();
        waitFor(() -> store.find("express", "orderNum", "YD3000003") != null);
        Map<String, Object> parcel = store.find("express", "orderNum", "YD3000003");
        // The house is expected to be the one looked up from the recipient's mobile 13800000002.
        assertEquals("东苑1幢1单元101室", parcel.get("houseCode"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        // The title is built from the stored prefixNum, which ties the dialog to the row just
        // saved.
        assertEquals("编号: " + parcel.get("prefixNum"), title.getText().toString());

        // A second centre is built so its list reloads and includes the new parcel.
        BagCenter2Activity again = Robolectric.buildActivity(BagCenter2Activity.class, new Intent()).setup().get();
        ListView list2 = again.findViewById(R.id.lv_express_list);
        waitFor(() -> rowOf(list2, "YD3000003") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // ll_left_view is the part of the row that opens the detail.
        rowOf(list2, "YD3000003").findViewById(R.id.ll_left_view).performClick();
        BagDetailActivity2 detail = Robolectric.buildActivity(BagDetailActivity2.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        LinearLayout buttons = detail.findViewById(R.id.li_bottom);
        // Child 2 of the bottom bar is the sign-off button; the wait covers the detail's load,
        // which makes it visible.
        waitFor(() -> buttons.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals("签收确认", ((TextView) buttons.getChildAt(2)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        buttons.getChildAt(2).performClick();
        // Polls the map fetched earlier, so it passes only if the store updates that same map in
        // place; 3 is the status expected after sign-off.
        waitFor(() -> ((Number) parcel.get("status")).intValue() == 3);
    }

    @Test
    public void searchByOrderNumberLeadsToTheHouseSignedHistory() throws Exception {
        BagCenter2Activity centre = Robolectric.buildActivity(BagCenter2Activity.class, new Intent()).setup().get();
        centre.findViewById(R.id.tv_bag_search).performClick();
        BagSearchActivity2 search = Robolectric.buildActivity(BagSearchActivity2.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.et_input);
        // A partial order number, so more than one parcel can match.
        input.setText("SF10000");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog asks which field to search by; btn_order_num chooses the order number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_order_num).performClick();
        ListView list = search.findViewById(R.id.list);
        // At least 3 rows are needed: row 0 is read as a house entry and row 1 as a parcel, as the
        // casts below assume.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        BagVO house = (BagVO) list.getAdapter().getItem(0);
        assertEquals("东苑1幢1单元101室", house.houseInfoName);
        assertEquals("SF1000001", ((BagVO) list.getAdapter().getItem(1)).orderNum);

        int last = list.getAdapter().getCount() - 1;
        // The last row is expected to open the house's signed history.
        list.getAdapter().getView(last, null, list).performClick();
        BagHistoryActivity history = Robolectric.buildActivity(BagHistoryActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView signed = history.findViewById(R.id.pts_list);
        waitFor(() -> signed.getAdapter() != null && signed.getAdapter().getCount() > 0);
        View row = signed.getAdapter().getView(0, null, signed);
        assertEquals("中通快递：ZT2000002", ((TextView) row.findViewById(R.id.txt_order)).getText().toString());
        // Only the date prefix is checked, so the time part is free.
        assertTrue(((TextView) row.findViewById(R.id.txt_time)).getText().toString().startsWith("快递到达时间：2026-12-08"));
    }

    @Test
    public void stockTakingCountsScannedParcelsAndListsMissedOnes() throws Exception {
        BagCenter2Activity centre = Robolectric.buildActivity(BagCenter2Activity.class, new Intent()).setup().get();
        centre.findViewById(R.id.tv_bag_nose).performClick();
        BagNoseActivity nose = Robolectric.buildActivity(BagNoseActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        nose.findViewById(R.id.btn_nose).performClick();
        TextView state = nose.findViewById(R.id.tv_nose);
        // The button text switches to the end label as soon as it is tapped, before any server
        // answer.
        assertEquals("结束清点", state.getText().toString());
        // li_empty shows from the start: wait for the count's empty list itself (its answer hides the
        // list), or it could come after the scan's answer below and empty the list again
        waitFor(() -> nose.findViewById(R.id.li_empty).getVisibility() == View.VISIBLE
                && nose.findViewById(R.id.rv_bag_nose_refresh_view).getVisibility() == View.GONE);

        nose.findViewById(R.id.li_scan).performClick();
        Intent scan = shadowOf(nose).getNextStartedActivity();
        // The scanner's answer carries the scanned code in the "result" extra.
        shadowOf(nose).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SF1000001"));
        ListView counted = nose.findViewById(R.id.pts_list);
        // One counted parcel shows that the scan was taken into the count.
        waitFor(() -> counted.getAdapter() != null && counted.getAdapter().getCount() == 1);

        nose.findViewById(R.id.btn_nose).performClick();
        // The start label returning shows that the end of the count has been answered.
        waitFor(() -> "开始清点".equals(state.getText().toString()));
        // The newest inventory row is read as the one this count just wrote.
        Map<String, Object> last = store.table("expressInventory").get(store.table("expressInventory").size() - 1);
        assertEquals(1, ((Number) last.get("total")).intValue());

        // the parcel has waited more than three days: the owner missed it
        assertEquals(1, ((Number) last.get("overTime")).intValue());
        // li_unpick opens the list of parcels nobody picked up, and its intent carries type 2.
        nose.findViewById(R.id.li_unpick).performClick();
        Intent leftovers = shadowOf(nose).getNextStartedActivity();
        assertEquals(2, leftovers.getIntExtra("type", 0));
        BagListActivity list = Robolectric.buildActivity(BagListActivity.class, leftovers).setup().get();
        ListView rows = list.findViewById(R.id.pts_list);
        // Row 0 is again a header, so SF1000001 is expected at index 1.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        assertEquals("SF1000001", ((BagVO) rows.getAdapter().getItem(1)).orderNum);
    }
}
