/*
 * Exercises the face-to-face charge screen. After its two charge types load, the first type, an
 * amount of 200 and the cb_check_wx box start the charge home on its scan fragment. The started
 * intent's qrCode names a payment row, whose title, money and UNPAID status are checked, and whose
 * id must equal the intent's uuid. A second test leaves the amount empty and expects the amount
 * toast.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Intent;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.nextStarted;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.row;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.tap;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Face-to-face charges (the home page's shortcut): a charge type and an amount give a QR code whose
 * payment stays unpaid; an amount is required.
 */
@RunWith(RobolectricTestRunner.class)
public class ToFaceChargeTest {
    /**
     * Handle from login, used to look up the payment row the QR code names.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    private ToFaceChargeActivity open() {
        ToFaceChargeActivity face = Robolectric.buildActivity(ToFaceChargeActivity.class).setup().get();
        TagFlowLayout types = face.findViewById(R.id.flow_layout);
        // Both charge types must be shown before the first one is clicked.
        waitFor(() -> types.getChildCount() == 2);
        return face;
    }

    @Test
    public void chargeTypeAndAmountGiveAnUnpaidQrCode() {
        ToFaceChargeActivity face = open();
        ((TagFlowLayout) face.findViewById(R.id.flow_layout)).getChildAt(0).performClick();
        ((TextView) face.findViewById(R.id.et_charge_money)).setText("200");
        tap(face.findViewById(R.id.cb_check_wx));
        face.findViewById(R.id.btn_charge).performClick();

        Intent scan = nextStarted(face, ChargeHomeActivity.class);
        // The fragment tag picks the scan screen inside the charge home.
        assertEquals("ChargeScanFragment", scan.getStringExtra("fragment_from_tag"));
        // payType must be 2 with the cb_check_wx box ticked above.
        assertEquals(2, scan.getIntExtra("payType", 0));
        Map<String, Object> payment = row(server, "chargePayments", Long.valueOf(scan.getStringExtra("qrCode").replace("pay://", "")));
        assertEquals("装修押金", payment.get("title"));
        assertEquals("200.00", payment.get("money"));
        assertEquals("UNPAID", payment.get("status"));
        // The id is compared as text because the intent carries uuid as a string.
        assertEquals(String.valueOf(payment.get("id")), scan.getStringExtra("uuid"));
    }

    @Test
    public void anAmountIsRequired() {
        ToFaceChargeActivity face = open();
        ((TagFlowLayout) face.findViewById(R.id.flow_layout)).getChildAt(0).performClick();
        // No amount was typed, so the charge must be refused with the amount toast.
        tap(face.findViewById(R.id.btn_charge));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }
}
