package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.HistoryCharge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.nextStarted;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.openNext;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charge history (tools code 30): the paid charges by day, a charge's detail, and the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeHistoryTest {

    @Before
    public void setUp() {
        // Each test starts signed in through login(). The server it returns is not kept, because
        // nothing here reads the store.
        login();
    }

    /**
     * Titles of the charge rows only. Null items and heading rows flagged isTitle are skipped, so
     * a heading can never satisfy a contains check.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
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
        // The list fills asynchronously. Wait for a known charge before asserting on what is
        // absent, or the absence check would pass on an empty list.
        waitFor(() -> titles(list).contains("2026年10月物业费"));
        // Opened with has_pre_payment false, the list leaves out 预缴费. PrePaymentTest opens it with
        // true to see one.
        assertFalse("pre-payments are listed apart", titles(list).contains("预缴费"));

        int row = 0;
        // Null rows are skipped before the cast. The loop has no upper bound, so charge 9001 must
        // already be in the adapter when it runs.
        while (list.getAdapter().getItem(row) == null || ((HistoryCharge) list.getAdapter().getItem(row)).id != 9001) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        ChargeDetailActivity detail = openNext(history, ChargeDetailActivity.class);
        TextView money = detail.findViewById(R.id.tv_charge_value);
        waitFor(() -> "120.50".equals(money.getText().toString()));
    }

    @Test
    public void filterByPayWayNarrowsTheList() {
        ChargeHistoryActivity history = Robolectric.buildActivity(ChargeHistoryActivity.class,
                new Intent().putExtra("has_pre_payment", false)).setup().get();
        ListView list = history.findViewById(R.id.lv_charge_history_list);
        waitFor(() -> titles(list).contains("2026年9月物业费"));
        // nextStarted hands back the intent so it can start the filter screen and, later, be
        // matched as the request that receiveResult answers.
        history.findViewById(R.id.header_right).performClick();
        Intent toFilter = nextStarted(history, ChargeHistoryFilterActivity.class);

        ChargeHistoryFilterActivity filter = Robolectric.buildActivity(ChargeHistoryFilterActivity.class, toFilter).setup().get();
        // the pay-way picker writes the chosen name; its code is known once the pay methods load
        ((TextView) filter.findViewById(R.id.tv_filter_payee_type)).setText("现金");
        // The submit is retried inside the wait. Until the pay methods load, 现金 has no code, and
        // the result lacks "charge_payee_code":"CASH".
        waitFor(() -> {
            filter.findViewById(R.id.btn_filter_success).performClick();
            return shadowOf(filter).getResultIntent().getStringExtra("charge_filter").contains("\"charge_payee_code\":\"CASH\"");
        });
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // Deliver the filter's own result intent against the original request, so history treats
        // it as the answer to its filter call.
        shadowOf(history).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Filtering by cash keeps the October charge and drops the September one.
        waitFor(() -> titles(list).contains("2026年10月物业费") && !titles(list).contains("2026年9月物业费"));
    }
}
