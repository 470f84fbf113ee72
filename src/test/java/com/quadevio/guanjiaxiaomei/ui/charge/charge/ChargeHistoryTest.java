/*
 * Robolectric tests that open the charge history list, a charge's detail and the history filter
 * against a stub server, then check what the screens show. setUp logs in and keeps the returned
 * StubServer, whose rows and handlers tests change before or while a screen loads. Each test
 * builds an activity from its intent extras and then polls with waitFor until the stub's answer
 * reaches the views, because loading finishes after the activity is built. A test that swaps in
 * its own handler registers the standard charge handlers again in a finally block.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.HistoryCharge;
import com.quadevio.guanjiaxiaomei.ui.charge.park.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ChargeHandler;
import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.nextStarted;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.openNext;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.row;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.tap;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charge history (tools code 30): the paid charges by day, a charge's detail, and the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeHistoryTest {
    /**
     * Stub server from login; tests edit its chargePayments rows and replace its request handlers
     * through it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    /**
     * Collects the titles of the charge rows the adapter holds, in adapter order. It skips null
     * items and items whose isTitle flag is set, so header rows never count as charges.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Every non-null item is cast to HistoryCharge, so an item of another type would throw
            // ClassCastException.
            if (item != null && !((HistoryCharge) item).isTitle) {
                out.add(((HistoryCharge) item).title);
            }
        }
        return out;
    }

    @Test
    public void historyListsPaidChargesAndOpensTheirDetail() {
        ChargeHistoryActivity history = Robolectric.buildActivity(ChargeHistoryActivity.class,
                new Intent().putExtra("has_pre_payment", false)).setup().get();
        ListView list = history.findViewById(R.id.lv_charge_history_list);
        waitFor(() -> titles(list).contains("2026年10月物业费"));
        // The list was opened with has_pre_payment set to false, so it must not carry the
        // pre-payment title even after the paid charges have arrived.
        assertFalse("pre-payments are listed apart", titles(list).contains("预缴费"));

        int row = 0;
        // Walks the adapter from the top to the item whose id is 9001, stepping over null items.
        // The loop has no upper bound, so it relies on that charge being among the loaded rows.
        while (list.getAdapter().getItem(row) == null || ((HistoryCharge) list.getAdapter().getItem(row)).id != 9001) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        // openNext returns the ChargeDetailActivity that the row click started.
        ChargeDetailActivity detail = openNext(history, ChargeDetailActivity.class);
        TextView money = detail.findViewById(R.id.tv_charge_value);
        // The amount is filled only after the detail request answers, so the check polls instead
        // of reading the label once.
        waitFor(() -> "120.50".equals(money.getText().toString()));
    }

    @Test
    public void aReplyWithNoDataEndsTheList() {
        // a success without data, which the app passes on as no page
        server.on("charge/getChargeHistoryByPage.do", r -> null);
        try {
            ChargeHistoryActivity history = Robolectric.buildActivity(ChargeHistoryActivity.class,
                    new Intent().putExtra("has_pre_payment", false)).setup().get();
            // Running the pending main-thread work first makes the loading dialog exist before
            // getLatestDialog captures it.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog wait = ShadowDialog.getLatestDialog();
            // The dialog closing marks the first page request as finished, so the load-more below
            // starts from the empty answer.
            waitFor(() -> !wait.isShowing());
            XRefreshView refresh = history.findViewById(R.id.rv_history_refresh_view);
            refresh.startLoadMore();
            // After an empty reply, load-more must not leave the loading text showing, because the
            // list counts as ended.
            assertFalse(Screens.text(refresh).contains("正在加载"));
        } finally {
            // Puts the standard charge handlers back whether or not the assertion passed.
            ChargeHandler.register(server);
        }
    }

    @Test
    public void filterByPayWayNarrowsTheList() {
        ChargeHistoryActivity history = Robolectric.buildActivity(ChargeHistoryActivity.class,
                new Intent().putExtra("has_pre_payment", false)).setup().get();
        ListView list = history.findViewById(R.id.lv_charge_history_list);
        waitFor(() -> titles(list).contains("2026年9月物业费"));
        // The header's right button opens the filter; nextStarted returns the intent that history
        // started for ChargeHistoryFilterActivity.
        history.findViewById(R.id.header_right).performClick();
        Intent toFilter = nextStarted(history, ChargeHistoryFilterActivity.class);

        // The filter is built from that same intent, so it gets the extras that history passed to
        // it.
        ChargeHistoryFilterActivity filter = Robolectric.buildActivity(ChargeHistoryFilterActivity.class, toFilter).setup().get();
        // the pay-way picker writes the chosen name; its code is known once the pay methods load
        ((TextView) filter.findViewById(R.id.tv_filter_payee_type)).setText("现金");
        // The confirm click is repeated on each poll. Until the pay methods load, a click yields
        // filter JSON without the CASH code, and only a click after loading carries it.
        waitFor(() -> {
            filter.findViewById(R.id.btn_filter_success).performClick();
            return shadowOf(filter).getResultIntent().getStringExtra("charge_filter").contains("\"charge_payee_code\":\"CASH\"");
        });
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // Hands the filter's result back to history as a return from the filter would, which
        // should make history reload with the filter applied.
        shadowOf(history).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The reloaded list keeps one title and drops the other, so the new rows replaced the old
        // ones instead of being added to them.
        waitFor(() -> titles(list).contains("2026年10月物业费") && !titles(list).contains("2026年9月物业费"));
    }

    @Test
    public void aRefreshedDetailShowsItsBillsOnce() {
        // Opens the detail straight from a payment_id extra, without going through the list.
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class,
                new Intent().putExtra("payment_id", 9001)).setup().get();
        LinearLayout bills = detail.findViewById(R.id.ll_charge_bills);
        waitFor(() -> bills.getChildCount() > 0);
        // The bill row count after the first load, which is compared again after the refresh.
        int shown = bills.getChildCount();

        // as after an edit of the remark, which asks the detail to reload
        row(server, "chargePayments", 9001).put("remark", "已核对");
        // Posting this event on RxBus asks the open detail to load again, which picks up the
        // changed row.
        RxBus.getDefault().postEvent("rx_bus_refresh_charge_detail_event");
        LinearLayout items = detail.findViewById(R.id.ll_detail_item_views);
        waitFor(() -> Screens.text(items).contains("已核对"));
        // An unchanged count after the reload means the bills were replaced, not appended to the
        // rows already shown.
        assertEquals(shown, bills.getChildCount());
    }

    @Test
    public void resetClearsTheReceiptAndInvoiceNumbers() {
        // Both number fields are filled, then reset and confirm are tapped; the JSON passed back
        // must carry neither value.
        ChargeHistoryFilterActivity filter = Robolectric.buildActivity(ChargeHistoryFilterActivity.class,
                new Intent().putExtra("has_pre_payment", false)).setup().get();
        ((TextView) filter.findViewById(R.id.et_filter_receipt_num)).setText("SJ001");
        ((TextView) filter.findViewById(R.id.et_filter_invoice_num)).setText("FP001");
        tap(filter.findViewById(R.id.btn_reset));
        tap(filter.findViewById(R.id.btn_filter_success));
        String json = shadowOf(filter).getResultIntent().getStringExtra("charge_filter");
        // The JSON is used as the assertion message, so a failure shows what the filter sent.
        assertTrue(json, !json.contains("SJ001") && !json.contains("FP001"));
    }
}
