package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.content.Intent;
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
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.row;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Charge home (tools code 33, a house's "去缴费"): the house's bills by pay rule, the confirmation
 * and a QR payment that leaves the bills unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeHomeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    @Test
    public void houseBillsAreConfirmedAndPaidByQrCode() {
        ChargeHomeActivity home = Robolectric.buildActivity(ChargeHomeActivity.class, new Intent()
                .putExtra("fragment_from_tag", "ChargeSelectFragment").putExtra("estateType", "HOUSE_INFO")
                .putExtra("estateId", 102).putExtra("isOnlyBill", true)).setup().get();
        TextView total = home.findViewById(R.id.tv_total);
        waitFor(() -> total.getText().toString().contains("98.00"));
        home.findViewById(R.id.commit_charge).performClick();

        waitFor(() -> "确认收费".equals(((TextView) home.findViewById(R.id.header_title)).getText().toString()));
        home.findViewById(R.id.cb_ali_pay).performClick();
        // the submit screen's own button: the select screen keeps its own, hidden
        android.view.View submit = home.getSupportFragmentManager().findFragmentByTag("SubmitChargeFragment").getView()
                .findViewById(R.id.commit_charge);
        submit.performClick();

        waitFor(() -> "扫码收费".equals(((TextView) home.findViewById(R.id.header_title)).getText().toString()));
        Map<String, Object> payment = null;
        for (Map<String, Object> p : server.store.where("chargePayments", "estateId", 102L)) {
            payment = p;
        }
        assertEquals("UNPAID", payment.get("status"));
        assertFalse(Boolean.TRUE.equals(row(server, "chargeBills", 504).get("paid")));
    }
}
