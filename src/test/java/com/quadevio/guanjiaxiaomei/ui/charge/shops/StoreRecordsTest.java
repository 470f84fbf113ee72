/*
 * Covers the store records screens under Robolectric against the stub server's "shop_merchants"
 * and "shop_contracts" tables. Tests register a store and edit its contact phone, refuse a
 * duplicate name, stop a contract, register a contract for a shop unit, set the water and
 * electricity base once, select water bills for payment, open a property bill, and list stores
 * whose meters are not read. Each screen is built from the Intent the previous one started, and
 * changes are checked in server.store after polling, since answers arrive asynchronously. The
 * picker and date helpers drive popups and dialogs found through Robolectric's shadows. setUp
 * re-arms ButterKnife clicks and tearDown cancels Volley requests left running.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.EnergyVo;
import com.quadevio.guanjiaxiaomei.ui.charge.park.Screens;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.ShopsManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.StopDateActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreBaseInfoActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreBaseInfoEditActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreBillListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreBillWuYeDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreContractDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreContractRegisterActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreNotCopyActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StorePaymentWaterActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreRegisterActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.StoreShuiDianSettingActivity;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a store's records: register, base info and its edit, contracts, water and electricity, bills. */
@RunWith(RobolectricTestRunner.class)
public class StoreRecordsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        Screens.rearmClicks();
    }

    @After
    public void tearDown() {
        Screens.cancelRequests();
    }

    @Test
    public void registeredStoreIsShownAndItsInfoEdited() {
        ShopsManagerListActivity list = Robolectric.buildActivity(ShopsManagerListActivity.class, new Intent())
                .setup().get();
        // The list's header button opens the store register form.
        Screens.tap(list.findViewById(R.id.header_right));
        Intent toRegister = waitForStart(list, StoreRegisterActivity.class);
        StoreRegisterActivity register = Robolectric.buildActivity(StoreRegisterActivity.class, toRegister)
                .setup().get();
        ((EditText) register.findViewById(R.id.et_store_name)).setText("鲜花店");
        ((EditText) register.findViewById(R.id.et_store_user_name)).setText("吴十");
        ((EditText) register.findViewById(R.id.et_store_phone)).setText("13900000010");
        // Name, owner and phone are all filled, so this tap sends the registration.
        Screens.tap(register.findViewById(R.id.bt_shops_register_next));
        Intent toDetail = waitForStart(register, StoreDetailActivity.class);
        Map<String, Object> stored = server.store.find("shop_merchants", "name", "鲜花店");
        // The detail Intent must carry the new merchant's id. Both sides are compared as strings
        // because the stored id's type is not fixed, and 0 means the extra is missing.
        assertEquals(String.valueOf(stored.get("id")), String.valueOf(toDetail.getIntExtra("id", 0)));

        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, toDetail).setup().get();
        // 吴十 shows once the detail has fetched the new store.
        waitFor(() -> text(detail).contains("吴十"));
        Screens.tap(detail.findViewById(R.id.rl_2_store_base_info));
        Intent toBase = waitForStart(detail, StoreBaseInfoActivity.class);
        StoreBaseInfoActivity base = Robolectric.buildActivity(StoreBaseInfoActivity.class, toBase).setup().get();
        waitFor(() -> text(base).contains("13900000010"));
        Screens.tap(base.findViewById(R.id.bt_store_base_info_edit));
        Intent toEdit = waitForStart(base, StoreBaseInfoEditActivity.class);

        StoreBaseInfoEditActivity edit = Robolectric.buildActivity(StoreBaseInfoEditActivity.class, toEdit)
                .setup().get();
        EditText mobile = edit.findViewById(R.id.et_store_contact_mobile);
        // The waited-for value shows the edit form has been filled from the server, so the new
        // number typed next cannot be overwritten by the load.
        waitFor(() -> "13900000010".equals(mobile.getText().toString()));
        mobile.setText("13900000011");
        Screens.tap(edit.findViewById(R.id.bt_store_edit_info_save));
        // Polls the merchant map found after registering until its contactMobile becomes the
        // edited number.
        waitFor(() -> "13900000011".equals(stored.get("contactMobile")));
    }

    @Test
    public void sameStoreNameIsRefused() {
        StoreRegisterActivity register = Robolectric.buildActivity(StoreRegisterActivity.class, new Intent())
                .setup().get();
        // With an empty form, the refusal toast shows at once, before any request.
        Screens.tap(register.findViewById(R.id.bt_shops_register_next));
        assertEquals("请输入店名", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.et_store_name)).setText("便民超市");
        ((EditText) register.findViewById(R.id.et_store_user_name)).setText("郑一");
        ((EditText) register.findViewById(R.id.et_store_phone)).setText("13900000012");
        Screens.tap(register.findViewById(R.id.bt_shops_register_next));
        // A name already on the server is refused with the server's message.
        waitFor(() -> "商家名称已存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only the one "便民超市" merchant remains, so nothing was added.
        assertEquals(1, server.store.where("shop_merchants", "name", "便民超市").size());
    }

    @Test
    public void contractIsShownAndStopped() {
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent().putExtra("id", 601)).setup().get();
        // Store 601's detail lists contract HT-801 once loaded.
        waitFor(() -> text(detail).contains("HT-801"));
        Screens.tap(detail.findViewById(R.id.rl_2_contract_detail));
        Intent toContract = waitForStart(detail, StoreContractDetailActivity.class);
        StoreContractDetailActivity contract = Robolectric.buildActivity(StoreContractDetailActivity.class,
                toContract).setup().get();
        // The contract detail shows unit S-101 once loaded.
        waitFor(() -> text(contract).contains("S-101"));
        Screens.tap(contract.findViewById(R.id.bt_contract_stop));
        Intent toStop = waitForStart(contract, StopDateActivity.class);

        StopDateActivity stop = Robolectric.buildActivity(StopDateActivity.class, toStop).setup().get();
        // Tapping save with no date must give this toast. Retrying until it does also waits for
        // the stop screen to be ready.
        waitFor(() -> {
            Screens.tap(stop.findViewById(R.id.bt_store_contract_stop_save));
            return "请选择一个物业费截止日期".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
        });
        // Once the property-fee stop date has been picked, save is tapped again.
        StoresTest.pickFirst(stop, R.id.rl_choose_wuye_stop_date);
        Screens.tap(stop.findViewById(R.id.bt_store_contract_stop_save));
        // The contract counts as stopped only once record 801's status on the server reads
        // "STOPPED".
        waitFor(() -> "STOPPED".equals(server.store.find("shop_contracts", "id", 801).get("status")));
    }

    @Test
    public void contractIsRegisteredForAShopUnit() {
        StoreContractRegisterActivity register = Robolectric.buildActivity(StoreContractRegisterActivity.class,
                new Intent().putExtra("id", 602).putExtra("storeName", "旧书店")).setup().get();
        // Takes the first rent row the form shows for store 602.
        View row = ((LinearLayout) register.findViewById(R.id.ll_store_contract_reg_rent_layout)).getChildAt(0);
        pick(register, row.findViewById(R.id.rl_choose_store_num));
        // Choosing the unit fills its price, 3.50, from the server, and the test waits for it
        // before going on.
        waitFor(() -> "3.50".equals(((TextView) row.findViewById(R.id.tv_store_amount)).getText().toString()));
        ((EditText) row.findViewById(R.id.et_store_rent_area)).setText("60");
        // DatePicker months start at 0, so 0 and 11 give 2027-01-01 and 2027-12-31.
        date(row.findViewById(R.id.rl_store_rent_start), 2027, 0, 1);
        date(row.findViewById(R.id.rl_store_rent_end), 2027, 11, 31);
        // The property-fee start and end are chosen from pickers, each taking its first choice.
        pick(register, row.findViewById(R.id.rl_store_wuye_start));
        pick(register, row.findViewById(R.id.rl_store_wuye_end));
        // The property-fee end picker's first choice is the rent end date, 2027-12-31.
        assertEquals("2027-12-31", ((TextView) row.findViewById(R.id.tv_store_wuye_end)).getText().toString());
        Screens.tap(register.findViewById(R.id.bt_store_contract_success));
        // The register screen finishes after a successful save. The remaining requests are then
        // awaited before the store is read.
        waitFor(register::isFinishing);
        Screens.waitForRequests();
        assertEquals(1, server.store.where("shop_contracts", "shopId", 602).size());
        Map<String, Object> contract = server.store.where("shop_contracts", "shopId", 602).get(0);
        // The contract's rent list must hold the start date picked above.
        assertTrue(String.valueOf(contract.get("rentList")).contains("2027-01-01"));
    }

    /** Opens a row's picker and confirms its first choice once the choices have come. */
    private static void pick(android.app.Activity a, View row) {
        // Polls until the newest popup is showing and its options1 wheel has at least one item.
        Screens.tap(row);
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            WheelView wheel = p == null ? null : p.getContentView().findViewById(R.id.options1);
            return p.isShowing() && wheel.getAdapter() != null && wheel.getAdapter().getItemsCount() > 0;
        });
        // The wheel is never turned, so confirming keeps its first item.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnSubmit));
    }

    /** Opens a row's date dialog and sets the date. */
    private static void date(View row, int year, int month, int day) {
        Screens.tap(row);
        // The tap is expected to have opened a date picker dialog, which is cast here.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button confirms the updated date into the row.
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void waterAndElectricityBaseIsSetOnce() {
        StoreShuiDianSettingActivity setting = Robolectric.buildActivity(StoreShuiDianSettingActivity.class,
                new Intent().putExtra("id", 602)).setup().get();
        ((EditText) setting.findViewById(R.id.et_water_level)).setText("12");
        ((EditText) setting.findViewById(R.id.et_meter_degrees)).setText("345.5");
        Screens.tap(setting.findViewById(R.id.bt_store_setting_success));
        Map<String, Object> store = server.store.find("shop_merchants", "id", 602);
        // The server keeps two decimals, so "12" is stored as "12.00" and "345.5" as "345.50".
        waitFor(() -> "12.00".equals(store.get("waterBase")));
        // the stand-in sets the electricity base after the water base: read it once answered
        Screens.waitForRequests();
        // The electricity base is read only after every request has been answered.
        assertEquals("345.50", store.get("electricBase"));

        StoreShuiDianSettingActivity again = Robolectric.buildActivity(StoreShuiDianSettingActivity.class,
                new Intent().putExtra("id", 602)).setup().get();
        // Opened again for the same store, the form hides its save button, so the base cannot be
        // set a second time.
        waitFor(() -> again.findViewById(R.id.bt_store_setting_success).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void waterAndElectricityBillsArePaidTogether() {
        // Store 601's water bills are listed for payment.
        StorePaymentWaterActivity water = Robolectric.buildActivity(StorePaymentWaterActivity.class,
                new Intent().putExtra("id", 601).putExtra("name", "便民超市")).setup().get();
        waitFor(() -> text(water).contains("2026年12月水费"));
        Screens.tap(water.findViewById(R.id.btn_pay));
        // Pay with nothing selected is refused at once with this toast.
        assertEquals("请选择要支付的账单", String.valueOf(ShadowToast.getTextOfLatestToast()));
        Screens.tap(water.findViewById(R.id.cb_check_all));
        // Selecting all bills adds the water and electricity bills up to ¥20.00.
        assertTrue(text(water).contains("已选金额：¥20.00"));
        Screens.tap(water.findViewById(R.id.btn_pay));
        // The pay-type screen is matched by class name.
        waitForStart(water, "com.quadevio.guanjiaxiaomei.ui.charge.charge.ChoosePayTypeActivity");
    }

    @Test
    public void billListOpensThePropertyBill() {
        StoreBillListActivity bills = Robolectric.buildActivity(StoreBillListActivity.class,
                new Intent().putExtra("id", 601)).setup().get();
        ListView rows = bills.findViewById(R.id.lv_bill_list);
        waitFor(() -> text(bills).contains("2026年12月物业费"));
        // Row 0 is the property bill for 2026年12月, and its detail shows unit S-101.
        Screens.clickRow(rows, 0);
        Intent toBill = waitForStart(bills, StoreBillWuYeDetailActivity.class);
        StoreBillWuYeDetailActivity bill = Robolectric.buildActivity(StoreBillWuYeDetailActivity.class, toBill)
                .setup().get();
        waitFor(() -> text(bill).contains("S-101"));
    }

    @Test
    public void notCopiedStoresAreFiltered() {
        // The batch picks zone 1's water readings for period 1. The list is passed it as a
        // serializable extra.
        EnergyVo batch = new EnergyVo();
        batch.zoneId = 1;
        batch.producType = "water";
        batch.periodID = 1;
        StoreNotCopyActivity list = Robolectric.buildActivity(StoreNotCopyActivity.class,
                new Intent().putExtra("energy_item", batch)).setup().get();
        waitFor(() -> text(list).contains("S-102"));
        // S-102 shows with the 未抄 mark, so the list holds stores whose meter has not been read.
        assertTrue(text(list).contains("未抄"));
    }
}
