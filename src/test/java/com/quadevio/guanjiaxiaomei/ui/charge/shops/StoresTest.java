/*
 * Drives the merchant and shop-unit screens of the charge module under Robolectric against a stub
 * server started before each test, checking what the screens show and what the server's tables
 * hold afterwards. Each test builds an activity from the intent another screen would send and
 * waits for server data to appear in its text. It then clicks a row or button and reads the intent
 * the screen tried to start, building the next screen from that intent by hand. Tests that need
 * other amounts change the server's rows through server.store, and the assertions rely on seeded
 * merchants 601 and 602, shop unit 701 and bill 901.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.charge.park.Screens;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.PaymentWuYeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.ShopsManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.StopDateActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.ShopsDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.ShopsPaymentDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StorePaymentDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the stores list (tools code 23), a store's and a shop unit's detail and payments, and closing a store. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * Handle to the stub server; tests read and write its store to seed bill amounts and to check
     * results such as a merchant's status.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Started before every test, so every activity's requests have a server to answer them.
        server = TestServer.start();
        Screens.rearmClicks();
    }

    @After
    public void tearDown() {
        // Runs after every test, including a failing one, as JUnit does for @After methods.
        Screens.cancelRequests();
    }

    @Test
    public void merchantListOpensTheMerchant() {
        ShopsManagerListActivity list = Robolectric.buildActivity(ShopsManagerListActivity.class,
                new Intent()).setup().get();
        ListView rows = list.findViewById(R.id.lv_shops);
        // The list fills from the server, so the amount is only checked once the merchant name is
        // on screen.
        waitFor(() -> text(list).contains("便民超市"));
        assertTrue(text(list).contains("175.00"));
        Screens.clickRow(rows, 0);
        // Robolectric records the start instead of opening the detail screen; the returned intent
        // must carry merchant id 601 in its "id" extra.
        Intent toStore = waitForStart(list, StoreDetailActivity.class);
        assertEquals(601, toStore.getIntExtra("id", 0));
    }

    @Test
    public void owingShopUnitOpensItsDetailAndPayment() {
        // the intent the web page's "owing shops" link sends
        ShopsManagerListActivity list = Robolectric.buildActivity(ShopsManagerListActivity.class,
                new Intent().putExtra("def_tab_index", 1).putExtra("has_filter_charge", 1)).setup().get();
        ListView rows = list.findViewById(R.id.lv_shops);
        // With tab index 1 and the charge filter set, S-101 must be listed and S-102, also in the
        // data, must be left out.
        waitFor(() -> text(list).contains("S-101"));
        assertTrue(!text(list).contains("S-102"));
        Screens.clickRow(rows, 0);
        Intent toShop = waitForStart(list, ShopsDetailActivity.class);

        // The detail screen is built from the exact intent the list produced, so the extras passed
        // between the two screens are exercised as in the app.
        ShopsDetailActivity shop = Robolectric.buildActivity(ShopsDetailActivity.class, toShop).setup().get();
        waitFor(() -> text(shop).contains("50㎡"));
        Screens.tap(shop.findViewById(R.id.bt_shops_payment));
        // The payment screen is matched by its class name as a string; it must be told the estate
        // is a SHOP with id 701, the unit opened from the list.
        Intent toPay = waitForStart(shop, "com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity");
        assertEquals("SHOP", toPay.getStringExtra("estateType"));
        assertEquals(701, toPay.getIntExtra("estateId", 0));
    }

    @Test
    public void shopBillsOpenThePaymentDetail() {
        PaymentWuYeActivity pay = Robolectric.buildActivity(PaymentWuYeActivity.class,
                new Intent().putExtra("id", 701).putExtra("has_from_shop", true)).setup().get();
        ListView rows = pay.findViewById(R.id.lv_shop_charge_list);
        // Waits on the adapter's row count rather than on text, because the click on row 0 needs a
        // row to exist.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertTrue(text(pay).contains("S-101"));
        Screens.clickRow(rows, 0);
        Intent toDetail = waitForStart(pay, ShopsPaymentDetailActivity.class);

        ShopsPaymentDetailActivity detail = Robolectric.buildActivity(ShopsPaymentDetailActivity.class, toDetail)
                .setup().get();
        // Waits for the bill's title from the server before checking that the detail names the
        // unit.
        waitFor(() -> text(detail).contains("2026年12月物业费"));
        assertTrue(text(detail).contains("S-101"));
    }

    @Test
    public void billAmountIsEditedBeforePaying() {
        PaymentWuYeActivity pay = Robolectric.buildActivity(PaymentWuYeActivity.class,
                new Intent().putExtra("id", 701).putExtra("has_from_shop", true)).setup().get();
        ListView rows = pay.findViewById(R.id.lv_shop_charge_list);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // Tapping pay before any bill is chosen only shows a toast, whose text is compared
        // exactly.
        Screens.tap(pay.findViewById(R.id.btn_pay));
        assertEquals("请选择一个账单后再支付", String.valueOf(ShadowToast.getTextOfLatestToast()));

        // the intent a merchant's bill row sends (startActivityForResult)
        StorePaymentDetailActivity detail = Robolectric.buildActivity(StorePaymentDetailActivity.class,
                new Intent().putExtra("storeId", 601).putExtra("billId", 901)).setup().get();
        waitFor(() -> text(detail).contains("S-101"));
        ((EditText) detail.findViewById(R.id.tv_store_money)).setText("100");
        Screens.tap(detail.findViewById(R.id.btn_save));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(100f, shadowOf(detail).getResultIntent().getFloatExtra("total_money", 0), 0.001);
    }

    @Test
    public void partlyPaidBillTakesWhatIsLeft() {
        // Bill 901 is given 99.99 of income with 33.33 already paid before the detail screen
        // requests it.
        Map<String, Object> bill = server.store.find("shop_bills", "id", 901);
        bill.put("financialIncome", 99.99);
        bill.put("paidAmount", 33.33);
        StorePaymentDetailActivity detail = Robolectric.buildActivity(StorePaymentDetailActivity.class,
                new Intent().putExtra("storeId", 601).putExtra("billId", 901)).setup().get();
        waitFor(() -> text(detail).contains("S-101"));
        EditText amount = detail.findViewById(R.id.tv_store_money);
        // Typing 70 exceeds the 99.99 − 33.33 = 66.66 still owed, so the field is rewritten to
        // 66.66 as it is typed, and that capped value is what save returns.
        amount.setText("70");
        assertEquals("66.66", amount.getText().toString());
        Screens.tap(detail.findViewById(R.id.btn_save));
        assertEquals(66.66f, shadowOf(detail).getResultIntent().getFloatExtra("total_money", 0), 0.001);
    }

    @Test
    public void closingAStoreNeedsItsStopDateAndClosesIt() {
        // the intent the store's base info screen sends from its "休业" button
        StopDateActivity stop = Robolectric.buildActivity(StopDateActivity.class,
                new Intent().putExtra("type", "STOP_BUSIN").putExtra("id", 602)).setup().get();
        // Taps save on each check until the toast asking for a property-fee stop date appears, so
        // the refusal is seen even if an early tap has no effect.
        waitFor(() -> {
            Screens.tap(stop.findViewById(R.id.bt_store_contract_stop_save));
            return "请选择一个物业费截止日期".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        });
        // Both the property-fee date and the water-and-electricity date are picked before save is
        // tried again.
        pickFirst(stop, R.id.rl_choose_wuye_stop_date);
        pickFirst(stop, R.id.rl_choose_water_elc_date);
        Screens.tap(stop.findViewById(R.id.bt_store_contract_stop_save));
        // Closing succeeds only when merchant 602's status in the server's table reads CLOSED; the
        // screen must then finish.
        waitFor(() -> "CLOSED".equals(server.store.find("shop_merchants", "id", 602).get("status")));
        waitFor(stop::isFinishing);
    }

    /** Opens the date picker of a row and confirms its first date. */
    static void pickFirst(android.app.Activity a, int row) {
        Screens.tap(a.findViewById(row));
        // The picker is found as the application's latest popup window, so this has to come
        // straight after the tap that opens it.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.tap(picker.getContentView().findViewById(R.id.btnSubmit));
        // Running the queued main-thread work lets the screen take the confirmed date before the
        // next pick or tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
