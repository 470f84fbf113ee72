/*
 * Edits a house's cars and parking spaces on one screen against the server that TestServer.start()
 * returns, then checks the store after saving. The rows load asynchronously; addRow finds the add
 * link whose text names the kind of entry. One test types a new plate; the other picks a space
 * from a popup. The second test waits first for the space's house link, then for the server's
 * answer before reading the house code.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A house's parking spaces and cars: a plate added or a space picked on the edit screen is saved with the house. */
@RunWith(RobolectricTestRunner.class)
public class ParkingAndCarsTest {
    /**
     * The server's store, read to see the saved cars and spaces.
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

    /**
     * Returns the add link whose text equals text, checking each row's tv_add_new. Rows without
     * that view are skipped. Null means no such link has loaded yet, which is what the tests wait
     * on.
     */
    private static View addRow(LinearLayout rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView add = rows.getChildAt(i).findViewById(R.id.tv_add_new);
            if (add != null && text.equals(add.getText().toString())) {
                return add;
            }
        }
        return null;
    }

    @Test
    public void addedPlateIsSavedWithTheHouse() throws Exception {
        ParkAndCarEditActivity edit = Robolectric.buildActivity(ParkAndCarEditActivity.class,
                new Intent().putExtra("houseInfoId", 301)).setup().get();
        LinearLayout rows = edit.findViewById(R.id.ll_household_edit_container);
        // The add links appear only after the house's data loads.
        waitFor(() -> addRow(rows, "+ 添加新车牌") != null);
        addRow(rows, "+ 添加新车牌").performClick();
        // Keeps the last empty plate field in the rows, which the test takes as the newly added
        // plate row.
        EditText plate = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText e = rows.getChildAt(i).findViewById(R.id.et_park_car_value);
            if (e != null && e.getText().length() == 0) {
                plate = e;
            }
        }
        plate.setText("浙B54321");
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_save).performClick();
        // Two cars are then stored for house 301: one already there and the added plate.
        waitFor(() -> store.where("cars", "houseInfoId", 301).size() == 2);
        List<Object> plates = new ArrayList<>();
        for (Map<String, Object> car : store.where("cars", "houseInfoId", 301)) {
            plates.add(car.get("content"));
        }
        assertTrue(plates.contains("浙A12345"));
        assertTrue(plates.contains("浙B54321"));
        // Saving the cars leaves the house's parking space (id 301) still linked to house 301.
        assertEquals(301L, ((Number) store.find("park_spaces", "id", 301).get("houseInfoId")).longValue());
    }

    @Test
    public void pickedParkingSpaceIsSavedWithTheHouse() throws Exception {
        ParkAndCarEditActivity edit = Robolectric.buildActivity(ParkAndCarEditActivity.class,
                new Intent().putExtra("houseInfoId", 302)).setup().get();
        LinearLayout rows = edit.findViewById(R.id.ll_household_edit_container);
        waitFor(() -> addRow(rows, "+ 添加新车位") != null);
        addRow(rows, "+ 添加新车位").performClick();
        // A one-element array lets the lambda hand the popup out, since a lambda may only capture
        // effectively final locals.
        PopupWindow[] picker = new PopupWindow[1];
        // Each round clicks any space row still showing the unpicked prompt and looks for the
        // latest popup. The wait ends once a click has opened the picker.
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView space = rows.getChildAt(i).findViewById(R.id.tv_park_car_value);
                if (space != null && "请选择".equals(space.getText().toString())) {
                    space.performClick();
                }
            }
            picker[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return picker[0] != null && picker[0].isShowing();
        });
        // the picker's first space: A区-001 (park_spaces id 301)
        picker[0].getContentView().findViewById(R.id.btnSubmit).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        // Compares as strings so the stored house id matches whatever numeric type holds it.
        waitFor(() -> "302".equals(String.valueOf(store.find("park_spaces", "id", 301).get("houseInfoId"))));
        // the stand-in sets the space's house code after its house: read it once answered
        Screens.waitForRequests();
        // The space also takes the house code of house 302.
        assertEquals("东苑1幢1单元102室", store.find("park_spaces", "id", 301).get("houseCode"));
    }
}
