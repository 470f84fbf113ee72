/*
 * Covers the parking rent screens under Robolectric against the stub server and its "park_rents"
 * table. One test updates an existing rent's phone number from its history record and checks the
 * stored row and the success page. The other registers a new rent from the parking list's add menu
 * through to the pay-type screen, checking the refused first attempt and the appended row. As in
 * the other park tests, setUp re-arms ButterKnife clicks and tearDown cancels leftover Volley
 * requests.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkHistoryDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.ParkRentRegisterActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.ParkRentSuccessActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.ParkRentUpdateActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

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

/** Job 2: renting a parking space, its register form, its update from the rent record and the result. */
@RunWith(RobolectricTestRunner.class)
public class ParkRentTest {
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
    public void rentRecordIsUpdatedAndShown() {
        // Opens rent record 401, with the rent flag set so the detail shows rent actions.
        ParkHistoryDetailActivity record = Robolectric.buildActivity(ParkHistoryDetailActivity.class,
                new Intent().putExtra("h_detail_id", 401).putExtra("is_From_Rent", true)).setup().get();
        // 王五 shows once record 401 has loaded, and only then does the foot button lead to the
        // update.
        waitFor(() -> text(record).contains("王五"));
        Screens.tap(record.findViewById(R.id.bt_park_foot_left));
        Intent toUpdate = waitForStart(record, ParkRentUpdateActivity.class);

        ParkRentUpdateActivity update = Robolectric.buildActivity(ParkRentUpdateActivity.class, toUpdate).setup().get();
        EditText phone = update.findViewById(R.id.et_rent_phone);
        // The update form is filled from the server. The test waits for the old number first, so
        // the load cannot overwrite the number typed next.
        waitFor(() -> "13800000003".equals(phone.getText().toString()));
        phone.setText("13811112222");
        Screens.tap(update.findViewById(R.id.bt_park_rent_update_next));
        Intent toSuccess = waitForStart(update, ParkRentSuccessActivity.class);

        // The new number must be saved on the record's contactMobile.
        assertEquals("13811112222", server.store.find("park_rents", "id", 401).get("contactMobile"));
        ParkRentSuccessActivity done = Robolectric.buildActivity(ParkRentSuccessActivity.class, toSuccess).setup().get();
        assertTrue(text(done).contains("13811112222"));
    }

    @Test
    public void registeredRentGoesToPayment() {
        // The zone is set before the register screen is built, since the houses it offers are the
        // zone's.
        LoginUtils.getInstance().setZoneId(1);
        Intent toRegister = Screens.addMenu("租用登记", ParkRentRegisterActivity.class);
        ParkRentRegisterActivity register = Robolectric.buildActivity(ParkRentRegisterActivity.class,
                toRegister).setup().get();
        // This price line shows that the rent rates have loaded.
        waitFor(() -> text(register).contains("非固定车位：200元/月"));
        ((EditText) register.findViewById(R.id.tv_rent_park_duration)).setText("3");
        Screens.tap(register.findViewById(R.id.bt_park_rent_reg_next));
        // Next with a duration but no house is refused with this toast.
        assertEquals("请选择租用人房号", String.valueOf(ShadowToast.getTextOfLatestToast()));

        // the house picker opens once the zone's houses have come from the server
        PopupWindow[] houses = new PopupWindow[1];
        // Taps again on each pass, because the house picker opens only after the houses have
        // arrived and earlier taps show nothing.
        waitFor(() -> {
            Screens.tap(register.findViewById(R.id.rl_choose_room_num));
            houses[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return houses[0] != null && houses[0].isShowing();
        });
        // Confirms the picker's untouched choice, the first house.
        Screens.tap(houses[0].getContentView().findViewById(R.id.btnSubmit));
        EditText phone = register.findViewById(R.id.et_rent_phone);
        // Picking a house fills the phone field, so the form is complete once it is non-empty.
        waitFor(() -> phone.getText().length() > 0);
        // The row count before submitting gives the index of the row the submit appends.
        int rents = server.store.table("park_rents").size();
        Screens.tap(register.findViewById(R.id.bt_park_rent_reg_next));
        waitForStart(register, "com.quadevio.guanjiaxiaomei.ui.charge.charge.ChoosePayTypeActivity");
        assertEquals(rents + 1, server.store.table("park_rents").size());
        Map<String, Object> rent = server.store.table("park_rents").get(rents);
        // House 301 is the picker's first house.
        assertEquals("301", String.valueOf(rent.get("houseInfoId")));
        // 3 months at the 200 yuan a month shown earlier gives 600.
        assertEquals("600", rent.get("totalAmount"));
    }
}
