package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.ChargeData;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayOfflineVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.openNext;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.row;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Property fee collection (tools code 8): a house's unpaid bills, the pay type, a QR-code payment
 * that stays unpaid and takes its receipt number, and a cash payment that settles the bill.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeeChargeTest {
    /**
     * Handle from login; row() and the store queries read bills and payments through it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    @Test
    public void billsPaidByQrCodeStayUnpaid() {
        ChargeWuYeActivity bills = Robolectric.buildActivity(ChargeWuYeActivity.class,
                new Intent().putExtra("nav_data", new ChargeData(301, 0, "东苑1幢1单元101室"))).setup().get();
        ListView list = bills.findViewById(R.id.lv_charge_list);
        // At least five rows are awaited so that the user row, the pack title and its bills are
        // all present.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 5);
        // row 0 lists the house's users, row 1 is the first pack's title: tick the whole pack
        CheckBox pack = list.getAdapter().getView(1, null, list).findViewById(R.id.cb_check_all_item);
        assertEquals("物业费", pack.getText().toString());
        // Clicking the pack's check box ticks the whole pack, which must bring the total to
        // 241.00.
        pack.performClick();
        assertTrue(((TextView) bills.findViewById(R.id.tv_charge_money)).getText().toString().contains("241.00"));
        bills.findViewById(R.id.btn_pay).performClick();

        ChoosePayTypeActivity payType = openNext(bills, ChoosePayTypeActivity.class);
        TextView actual = payType.findViewById(R.id.tv_actual_charge_value);
        waitFor(() -> actual.getText().toString().contains("241"));
        // No pay way is changed before charging, and the charge button must lead to the QR screen.
        payType.findViewById(R.id.btn_charge).performClick();

        ScanQRCodeChargeActivity scan = openNext(payType, ScanQRCodeChargeActivity.class);
        Intent shown = com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.nextStarted(scan, ChargeHomeActivity.class);
        assertEquals("241.00", shown.getStringExtra("money"));
        Map<String, Object> payment = row(server, "chargePayments", Long.valueOf(shown.getStringExtra("qrCode").replace("pay://", "")));
        assertEquals("UNPAID", payment.get("status"));
        // Boolean.TRUE.equals treats a missing paid value as unpaid too.
        assertFalse(Boolean.TRUE.equals(row(server, "chargeBills", 501).get("paid")));

        // its receipt page stores the number typed under 收据 on this payment
        ChargeHomeActivity home = Robolectric.buildActivity(ChargeHomeActivity.class, shown).setup().get();
        // The next button opens the receipt page inside the same charge home.
        home.findViewById(R.id.tv_next).performClick();
        waitFor(() -> home.findViewById(R.id.tv_acquittance) != null);
        assertEquals("收据", ((TextView) home.findViewById(R.id.tv_acquittance)).getText().toString());
        ((TextView) home.findViewById(R.id.et_input_acquittance)).setText("SJ241");
        home.findViewById(R.id.submit_receipt).performClick();
        // The map from row() is checked on each pass until its receiptNumber reads SJ241.
        waitFor(() -> "SJ241".equals(payment.get("receiptNumber")));
    }

    @Test
    public void cashPaymentSettlesTheBill() {
        // Built by hand as a cash payment of 36.00 for bill 503 of house 301.
        PayOfflineVO cash = new PayOfflineVO("36.00", "CASH", "现金");
        cash.billIdStr = "503";
        cash.idKey = "houseInfoId";
        cash.idValue = 301;
        cash.isMoLing = "0";
        ChargeFulfillActivity fulfil = Robolectric.buildActivity(ChargeFulfillActivity.class,
                new Intent().putExtra("offline_info", cash).putExtra("charge_scan", false)).setup().get();
        ((TextView) fulfil.findViewById(R.id.et_receipt_num)).setText("SJ503");
        fulfil.findViewById(R.id.btn_save).performClick();

        // Bill 503 being marked paid shows the save went through before the payment rows are read.
        waitFor(() -> Boolean.TRUE.equals(row(server, "chargeBills", 503).get("paid")));
        boolean recorded = false;
        for (Map<String, Object> p : server.store.where("chargePayments", "receiptNumber", "SJ503")) {
            // Each pass overwrites recorded, so only the last payment with receipt SJ503 decides
            // the result.
            recorded = "PAID".equals(p.get("status")) && "36.00".equals(p.get("money"));
        }
        assertTrue(recorded);
    }

    @Test
    public void confirmingAnUnpaidQrPaymentIsRefused() {
        // The unpaid payment is inserted straight into the store, and its generated id is read
        // back for the payload.
        Map<String, Object> unpaid = server.store.insert("chargePayments", Map.of("status", "UNPAID", "money", "10.00", "advance", 0));
        PayOfflineVO scanned = new PayOfflineVO("10.00", "WX", "微信");
        scanned.paymentId = ((Number) unpaid.get("id")).intValue();
        ChargeFulfillActivity fulfil = Robolectric.buildActivity(ChargeFulfillActivity.class,
                new Intent().putExtra("offline_info", scanned).putExtra("charge_scan", true)).setup().get();
        fulfil.findViewById(R.id.btn_save).performClick();

        // The refusal shows only as a toast, so the test waits for that exact text.
        waitFor(() -> "该笔收费尚未支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row's status must still be UNPAID after the refused confirm.
        assertEquals("UNPAID", unpaid.get("status"));
    }
}
