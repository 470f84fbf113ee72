/*
 * Drives the household screens, starting from a house's details, against the server that
 * TestServer.start() returns. One test moves a household out and back in; the other adds a
 * household. The move-out test inserts its own house and household and keeps the map for that
 * household. The out and outReason fields of that map are read again after each step. Each next
 * screen is built from the intent the previous one started, following the app's own path: house,
 * detail, remove, full list, detail. Screens.waitForRequests is used where the store changes
 * before the server's answer arrives.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.charge.park.Screens;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Households from the house details screen: one is added (it needs a name), one moved out (it needs a reason) and back in. */
@RunWith(RobolectricTestRunner.class)
public class HouseholdsTest {
    /**
     * The server's store: seeded by the tests and read to see what the screens saved.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestServer.start().store;
        LoginUtils.getInstance().setZoneId(1);
    }

    /**
     * At most 200 rounds of 50 ms, draining the main looper each round, then asserts the
     * condition.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void householdIsMovedOutWithAReason() throws Exception {
        // House 303 is inserted here so exactly one household, the one inserted next, belongs to
        // it.
        store.insert("residentHouses", Map.of("houseInfoId", 303, "zoneBlockId", 11, "houseCode", "东苑1幢1单元103室",
                "block_name", "东苑", "house_num", 1, "build_num", 1, "door_num", 103, "zoneName", "阳光小区"));
        // Starts moved in (out 0). The returned map is read again as the screens change the
        // record.
        Map<String, Object> person = store.insert("households", Map.of("householdId", 421, "houseInfoId", 303,
                "userId", 521, "name", "孙磊", "mobile", "13800000021", "userType", "租户", "caStatus", 1,
                "mainContact", 0, "houseCode", "东苑1幢1单元103室", "out", 0));
        HouseMessageActivity house = Robolectric.buildActivity(HouseMessageActivity.class,
                new Intent().putExtra("houseInfoId", 303)).setup().get();
        LinearLayout people = house.findViewById(R.id.ll_person_container);
        waitFor(() -> people.getChildCount() == 1);
        assertEquals("孙磊", ((TextView) people.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Opens that household's details screen.
        people.getChildAt(0).findViewById(R.id.ll_item_click).performClick();

        HouseHoldDetailActivity detail = Robolectric.buildActivity(HouseHoldDetailActivity.class,
                shadowOf(house).getNextStartedActivity()).setup().get();
        LinearLayout rows = detail.findViewById(R.id.ll_container);
        // Detail rows arrive from the server; the first row holds the household's name.
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("孙磊", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_remove).performClick();

        HouseHoldRemoveActivity remove = Robolectric.buildActivity(HouseHoldRemoveActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        LinearLayout reasons = remove.findViewById(R.id.ll_container);
        // Two move-out reasons are offered.
        waitFor(() -> reasons.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        remove.findViewById(R.id.btn_remove).performClick();
        // Without a reason the removal is refused and the record still has out 0.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Number) person.get("out")).intValue());

        // The first reason is stored as outReason "1".
        reasons.getChildAt(0).findViewById(R.id.rb_reson).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        remove.findViewById(R.id.btn_remove).performClick();
        // The store shows the move-out before the server has finished and answered; wait for the
        // answer (the remove screen closes on it), idling the looper so that ButterKnife takes taps again.
        Screens.waitForRequests();
        assertTrue(remove.isFinishing());
        assertEquals(1, ((Number) person.get("out")).intValue());
        assertEquals("1", person.get("outReason"));

        // Opens the full household list of the house, which includes moved-out households.
        Screens.tap(house.findViewById(R.id.tv_house_hole_show_more));
        HouseHoldInfoListActivity all = Robolectric.buildActivity(HouseHoldInfoListActivity.class,
                Screens.waitForStart(house, HouseHoldInfoListActivity.class)).setup().get();
        ListView list = all.findViewById(R.id.lv_resident_list);
        // Exactly one row: the household just moved out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, and its moved-out mark is clicked to
        // open that household's details.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_already_remove).performClick();
        HouseHoldDetailActivity movedOut = Robolectric.buildActivity(HouseHoldDetailActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        // A moved-out household's details show the add button.
        assertTrue(movedOut.findViewById(R.id.btn_add).isShown());
        Screens.tap(movedOut.findViewById(R.id.btn_add));
        Screens.waitForRequests();
        assertTrue(movedOut.isFinishing());
        // Adding it back resets out to 0 on the same record.
        assertEquals(0, ((Number) person.get("out")).intValue());
    }

    @Test
    public void householdIsAddedAndNeedsAName() throws Exception {
        HouseMessageActivity house = Robolectric.buildActivity(HouseMessageActivity.class,
                new Intent().putExtra("houseInfoId", 302)).setup().get();
        LinearLayout people = house.findViewById(R.id.ll_person_container);
        waitFor(() -> people.getChildCount() > 0);
        // Opens the edit screen to add a new household to house 302.
        house.findViewById(R.id.tv_add_person).performClick();
        HouseHoldEditActivity add = Robolectric.buildActivity(HouseHoldEditActivity.class,
                shadowOf(house).getNextStartedActivity()).setup().get();
        LinearLayout rows = add.findViewById(R.id.ll_household_edit_container);
        // Three edit rows load: the name is in the first and the phone in the second.
        waitFor(() -> rows.getChildCount() == 3);
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_edit)).setText("13800000031");
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_save).performClick();
        // A phone alone is refused for lacking a name.
        assertEquals("请填写名字", ShadowToast.getTextOfLatestToast());

        ((EditText) rows.getChildAt(0).findViewById(R.id.et_edit)).setText("吴刚");
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_save).performClick();
        // The stand-in sets the name before the phone and the kind: wait for its answer, not the name.
        Screens.waitForRequests();
        // The new household is found by name once the server has answered.
        Map<String, Object> added = store.find("households", "name", "吴刚");
        assertTrue(added != null);
        // It belongs to the house the screen was opened for and has the typed phone. Its userType
        // was never chosen by the test.
        assertEquals(302L, ((Number) added.get("houseInfoId")).longValue());
        assertEquals("13800000031", added.get("mobile"));
        assertEquals("业主", added.get("userType"));
    }
}
