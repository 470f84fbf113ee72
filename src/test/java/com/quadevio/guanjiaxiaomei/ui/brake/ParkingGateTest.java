/*
 * Drives HouseInfoDetailActivity, whose fragment_from_tag extra picks the part it shows, against a
 * server started per test. The parts are a parking space's details and their edit, adding a space
 * to a house, offering the existing spaces, and the charge records, including after the screen is
 * recreated. setUp calls Screens.rearmClicks before any tap and tearDown calls
 * Screens.cancelRequests after each test. Taps go through Screens.tap, and waits poll until the
 * server's answers have reached the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.brake;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.brake.activity.HouseInfoDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the parking gate screens: a space's info and its edit, adding a space, the charge records. */
@RunWith(RobolectricTestRunner.class)
public class ParkingGateTest {
    /**
     * A fresh server per test; the edit and add checks read its park_spaces table.
     */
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

    private static HouseInfoDetailActivity open(Intent intent) {
        // setup() runs the whole start-up, but the data still loads afterwards, hence the waits in
        // each test.
        return Robolectric.buildActivity(HouseInfoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void parkInfoIsEditedAndShownAgain() {
        // parkId 303 is the id that the edit check later looks up in park_spaces.
        HouseInfoDetailActivity screen = open(new Intent().putExtra("fragment_from_tag", "ParkDetailFragment")
                .putExtra("parkId", 303).putExtra("parkType", 0));
        waitFor(() -> text(screen).contains("李四"));
        assertTrue(text(screen).contains("B区-001"));
        Screens.tap(screen.findViewById(R.id.tv_edit_park));
        // The mobile field exists only once the edit form is shown, so the wait looks for the view
        // itself.
        waitFor(() -> screen.findViewById(R.id.et_contact_mobile) != null);
        EditText mobile = screen.findViewById(R.id.et_contact_mobile);
        assertEquals("13800000002", mobile.getText().toString());
        mobile.setText("13600000003");
        Screens.tap(screen.findViewById(R.id.tv_save));
        // Fetched once and then polled, so the wait relies on the store changing this same map in
        // place.
        Map<String, Object> space = server.store.find("park_spaces", "id", 303);
        waitFor(() -> "13600000003".equals(space.get("contactMobile")));
        // The save label going away shows the screen has left edit mode and redrawn with the new
        // number.
        waitFor(() -> text(screen).contains("13600000003") && !text(screen).contains("保存"));
    }

    @Test
    public void newSpaceIsAddedForTheHouse() {
        HouseInfoDetailActivity screen = open(new Intent().putExtra("fragment_from_tag", "AddParkPlaceFragment")
                .putExtra("houseName", "3栋301").putExtra("houseId", 105));
        // With nothing filled in, saving is refused at the contact check first.
        Screens.tap(screen.findViewById(R.id.tv_save));
        assertEquals("请填写联系人", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_contact)).setText("冯二");
        ((EditText) screen.findViewById(R.id.et_contact_type)).setText("13500000005");
        ((EditText) screen.findViewById(R.id.et_car_num)).setText("粤B67890");
        Screens.tap(screen.findViewById(R.id.layout_select_park));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog choose = ShadowDialog.getLatestDialog();
        // btn_album_pic is the option tapped here; the next test uses btn_take_pic instead.
        Screens.tap(choose.findViewById(R.id.btn_album_pic));
        Screens.tap(screen.findViewById(R.id.tv_save));
        // Polls until the new row exists before the remaining requests are awaited.
        waitFor(() -> server.store.find("park_spaces", "contact", "冯二") != null);
        // the stand-in fills in the new space after adding it: read it once answered
        Screens.waitForRequests();
        // Read again after the requests finish, so fields filled in after the add are present.
        Map<String, Object> added = server.store.find("park_spaces", "contact", "冯二");
        assertEquals("13500000005", added.get("contactMobile"));
        // String.valueOf lets the id match whether it is stored as a number or as text.
        assertEquals("105", String.valueOf(added.get("houseInfoId")));
        waitFor(() -> "添加成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void existingSpacesAreOfferedEachTimeTheChoiceOpens() {
        HouseInfoDetailActivity screen = open(new Intent().putExtra("fragment_from_tag", "AddParkPlaceFragment")
                .putExtra("houseName", "3栋301").putExtra("houseId", 105));
        // The choice is opened twice to show that spaces are offered on every opening, not only
        // the first.
        for (int i = 0; i < 2; i++) {
            Screens.tap(screen.findViewById(R.id.layout_select_park));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // Keeps the current latest popup so the wait can tell when a new one replaces it.
            PopupWindow earlier = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic));
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != earlier);
            PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView spaces = choice.getContentView().findViewById(R.id.tag_list);
            // Each round's popup must list at least one space.
            assertTrue(spaces.getAdapter() != null && spaces.getAdapter().getItemCount() > 0);
            // tv_sure closes this round's choice before the loop opens it again.
            Screens.tap(choice.getContentView().findViewById(R.id.tv_sure));
        }
    }

    @Test
    public void chargeRecordsStayShownWhenTheScreenIsRecreated() {
        // Keeps the controller so the test can recreate the screen.
        ActivityController<HouseInfoDetailActivity> controller = Robolectric.buildActivity(HouseInfoDetailActivity.class,
                new Intent().putExtra("fragment_from_tag", "ParkRecordFragment")).setup();
        // Recreation happens before any record is checked, so the records must load in the rebuilt
        // screen.
        controller.recreate();
        // After recreate the controller holds the new activity, which is the one read from here
        // on.
        HouseInfoDetailActivity screen = controller.get();
        waitFor(() -> text(screen.findViewById(R.id.park_record_list)).contains("A区-001 停车费"));
        // The header title is expected to be set in the rebuilt screen as well.
        assertEquals("收费记录", String.valueOf(((android.widget.TextView) screen.findViewById(R.id.header_title)).getText()));
    }

    @Test
    public void chargeRecordsAreListed() {
        HouseInfoDetailActivity screen = open(new Intent().putExtra("fragment_from_tag", "ParkRecordFragment"));
        RecyclerView list = screen.findViewById(R.id.park_record_list);
        // Polls the list's text until the expected record has loaded.
        waitFor(() -> text(list).contains("A区-001 停车费"));
        assertEquals("收费记录", String.valueOf(((android.widget.TextView) screen.findViewById(R.id.header_title)).getText()));
    }
}
