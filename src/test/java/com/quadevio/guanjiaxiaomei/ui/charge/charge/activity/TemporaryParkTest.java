/*
 * Drives the temporary parking fee screen under Robolectric against the StubServer that login()
 * returns, then checks the payment row the submit leaves in the stub's "chargePayments" table.
 * Each test opens the screen, waits for it to finish loading, types an amount, ticks one pay type
 * and taps submit. A cash payment must leave a row marked "PAID". A WeChat payment must start
 * ChargeHomeActivity on the scan fragment and leave its row "UNPAID".
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.nextStarted;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Temporary parking fee (tools code 35): cash is recorded as paid, a QR code shows and stays
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class TemporaryParkTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    /**
     * Looks rows up by amount as the server writes it, with two decimals: the test types "15" and
     * looks for "15.00". Of those rows it returns the first titled "临时停车费", or null while none has
     * arrived, so callers can poll on it.
     */
    private Map<String, Object> parkPayment(String money) {
        for (Map<String, Object> p : server.store.where("chargePayments", "money", money)) {
            if ("临时停车费".equals(p.get("title"))) {
                return p;
            }
        }
        return null;
    }

    private TemporaryParkActivity open() {
        TemporaryParkActivity park = Robolectric.buildActivity(TemporaryParkActivity.class).setup().get();
        TextView remark = park.findViewById(R.id.tv_park_remark);
        // The remark turns visible only once the screen has loaded, so typing before this could be
        // lost or overwritten.
        waitFor(() -> remark.getVisibility() == android.view.View.VISIBLE);
        return park;
    }

    @Test
    public void cashParkingFeeIsRecordedPaid() {
        TemporaryParkActivity park = open();
        ((TextView) park.findViewById(R.id.et_park_money)).setText("15");
        ((CheckBox) park.findViewById(R.id.cb_cash_pay)).setChecked(true);
        park.findViewById(R.id.tv_submit).performClick();

        // The row appears only after the submit's request is answered, so the test polls before it
        // reads the status.
        waitFor(() -> parkPayment("15.00") != null);
        assertEquals("PAID", parkPayment("15.00").get("status"));
    }

    @Test
    public void qrParkingFeeStaysUnpaid() {
        TemporaryParkActivity park = open();
        ((TextView) park.findViewById(R.id.et_park_money)).setText("8");
        ((CheckBox) park.findViewById(R.id.cb_wechat_pay)).setChecked(true);
        park.findViewById(R.id.tv_submit).performClick();

        // The QR choice hands over to the charge home screen, which must be told to open its scan
        // fragment.
        Intent scan = nextStarted(park, ChargeHomeActivity.class);
        assertEquals("ChargeScanFragment", scan.getStringExtra("fragment_from_tag"));
        // This reads the row without polling, so the row must already exist once the scan screen
        // has started, or get on null throws.
        assertEquals("UNPAID", parkPayment("8.00").get("status"));
    }
}
