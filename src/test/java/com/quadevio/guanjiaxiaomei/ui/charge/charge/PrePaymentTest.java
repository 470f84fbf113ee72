/*
 * Checks pre-payment in two parts. First, the pre-payment screen refuses to go on without a house.
 * Second, a cash pre-payment built by hand for house 302 is saved through the fulfil screen. The
 * stored 300.00 payment is then read for its advance flag, and the charge history, opened with its
 * pre-payment flag, must list an item of 300.00.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Intent;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.HistoryCharge;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayOfflineVO;
import com.quadevio.guanjiaxiaomei.ui.charge.park.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.tap;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Pre-payment (tools code 29): a house is required; a pre-payment in cash is recorded and listed in
 * the pre-payment history.
 */
@RunWith(RobolectricTestRunner.class)
public class PrePaymentTest {
    /**
     * Handle from login; its store holds the payment read after saving.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    @Test
    public void aHouseIsRequired() {
        PrePaymentActivity pre = Robolectric.buildActivity(PrePaymentActivity.class).setup().get();
        // A freshly built screen has no house chosen, so the next button must refuse with a toast.
        tap(pre.findViewById(R.id.btn_charge_next));
        assertEquals("请选择房号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashPrePaymentIsRecordedAndListed() {
        // what the pre-payment screen hands on for 300 in cash to house 302
        PayOfflineVO cash = new PayOfflineVO("300.00", "CASH", "现金");
        // idKey and idValue name the record the payment is charged to, here house 302.
        cash.idKey = "houseInfoId";
        cash.idValue = 302;
        // Tags the payload as coming from pre-payment, as the pre-payment screen would.
        cash.mFrom = CHARGE_FROM.FROM_PRE_PAYMENT;
        // The first amount repeats the 300.00 money string as a float.
        cash.firstPayAmount = 300f;
        ChargeFulfillActivity fulfil = Robolectric.buildActivity(ChargeFulfillActivity.class,
                new Intent().putExtra("offline_info", cash).putExtra("charge_scan", false)).setup().get();
        tap(fulfil.findViewById(R.id.btn_save));
        // Exactly one stored payment must carry the money 300.00.
        waitFor(() -> server.store.where("chargePayments", "money", "300.00").size() == 1);
        // the stand-in marks the payment advance only after adding it: read it once answered
        Screens.waitForRequests();
        // advance is stored as a number, so it is compared through intValue, and 1 is expected.
        assertEquals(1, ((Number) server.store.where("chargePayments", "money", "300.00").get(0).get("advance")).intValue());

        ChargeHistoryActivity history = Robolectric.buildActivity(ChargeHistoryActivity.class,
                new Intent().putExtra("has_pre_payment", true)).setup().get();
        ListView list = history.findViewById(R.id.lv_charge_history_list);
        // The history fills after building, so the adapter may be null or empty at first. The loop
        // checks every item for money 300.00 and returns false until one is found.
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item != null && "300.00".equals(((HistoryCharge) item).money)) {
                    return true;
                }
            }
            return false;
        });
    }
}
