/*
 * Covers the public charge screen. Once its two charge types are shown, a type and an amount are
 * entered, and the charge button starts the pay-type screen with a no-bill payload. The test
 * builds that screen from the same intent, chooses a way through the other-ways picker, and
 * charges. It then saves on the fulfil screen and reads the stored payment by its title. Two
 * shorter tests check the toasts shown when no type is chosen or when the amount is only a point.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayNoBillIntentVO;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.nextStarted;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.openNext;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.tap;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Public charges (tools code 9): a charge type and an amount, paid in cash, are recorded as paid;
 * a charge type is required.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeOtherTest {
    /**
     * Handle from login; payment() reads stored payment rows through it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    private ChargeOtherActivity open() {
        ChargeOtherActivity other = Robolectric.buildActivity(ChargeOtherActivity.class).setup().get();
        TagFlowLayout types = other.findViewById(R.id.flow_layout);
        // The two types are awaited because clicking a chip before it exists would fail.
        waitFor(() -> types.getChildCount() == 2);
        return other;
    }

    /**
     * Returns the last stored payment with this title, or null when none match, since each pass of
     * the loop replaces the one before.
     */
    private Map<String, Object> payment(String title) {
        Map<String, Object> found = null;
        for (Map<String, Object> p : server.store.where("chargePayments", "title", title)) {
            found = p;
        }
        return found;
    }

    @Test
    public void publicChargePaidInCashIsRecorded() {
        ChargeOtherActivity other = open();
        ((TagFlowLayout) other.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        ((TextView) other.findViewById(R.id.et_input_money)).setText("30");
        tap(other.findViewById(R.id.btn_charge));
        // The charge button must start the pay-type screen; its intent carries the
        // PayNoBillIntentVO under intent_no_bill.
        Intent toPay = nextStarted(other, ChoosePayTypeActivity.class);
        PayNoBillIntentVO charge = (PayNoBillIntentVO) toPay.getSerializableExtra("intent_no_bill");
        // The chip at index 1 was picked above, and its product id must come through as 32.
        assertEquals(32, charge.productId);

        // Built from the captured intent so the pay-type screen sees exactly the data the charge
        // screen sent.
        ChoosePayTypeActivity payType = Robolectric.buildActivity(ChoosePayTypeActivity.class, toPay).setup().get();
        TextView actual = payType.findViewById(R.id.tv_actual_charge_value);
        waitFor(() -> actual.getText().toString().contains("30"));
        // the other pay ways' picker: its first way is cash
        PopupWindow[] picker = new PopupWindow[1];
        // The tap is repeated inside the wait until the latest popup window is showing. The
        // one-slot array lets the lambda hand that window out.
        waitFor(() -> {
            tap(payType.findViewById(R.id.ll_other));
            picker[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return picker[0] != null && picker[0].isShowing();
        });
        // The picker's submit button confirms the way before the charge button is tapped.
        picker[0].getContentView().findViewById(R.id.btnSubmit).performClick();
        tap(payType.findViewById(R.id.btn_charge));

        // The pay-type screen starts the fulfil screen, where saving records the payment.
        ChargeFulfillActivity fulfil = openNext(payType, ChargeFulfillActivity.class);
        tap(fulfil.findViewById(R.id.btn_save));
        // The payment row appears only once the save is handled, so its presence is awaited before
        // its fields are read.
        waitFor(() -> payment("停车卡工本费") != null);
        assertEquals("PAID", payment("停车卡工本费").get("status"));
        // The typed 30 must be stored as 30.00, with two decimals.
        assertEquals("30.00", payment("停车卡工本费").get("money"));
    }

    @Test
    public void aChargeTypeIsRequired() {
        ChargeOtherActivity other = open();
        ((TextView) other.findViewById(R.id.et_input_money)).setText("30");
        tap(other.findViewById(R.id.btn_charge));
        // No chip was clicked, so the type check refuses the charge even though an amount is set.
        assertEquals("请选择收费类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLonePointIsNotTakenAsAnAmount() {
        ChargeOtherActivity other = open();
        ((TagFlowLayout) other.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        ((TextView) other.findViewById(R.id.et_input_money)).setText(".");
        tap(other.findViewById(R.id.btn_charge));
        // A lone point has no digits, so it is refused with the amount toast.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Null means the refused input started no next screen.
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
