/*
 * Covers the parking transfer screens under Robolectric against the stub server's "park_transfers"
 * and "park_spaces" tables. The full flow opens the transfer form from the parking list's add
 * menu, picks a space, enters the new owner on the next page, and checks the stored transfer, the
 * space's new phone number and the success page. The shorter tests build the second page straight
 * from a space id and name, then check that the remark reaches the success page and that a missing
 * phone number is refused without storing anything.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.ParkTransferRegCurrentActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.ParkTransferRegNextActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.ParkTransferRegSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: transferring a parking space, from picking it to the registered result. */
@RunWith(RobolectricTestRunner.class)
public class ParkTransferTest {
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
    public void pickedSpaceIsTransferredToTheNewOwner() {
        // addMenu opens the parking list, taps "添加" and this menu entry, and returns the Intent
        // that entry started.
        Intent toTransfer = Screens.addMenu("转让登记", ParkTransferRegCurrentActivity.class);
        ParkTransferRegCurrentActivity current = Robolectric.buildActivity(ParkTransferRegCurrentActivity.class,
                toTransfer).setup().get();
        // the space picker opens once its list has come from the server
        PopupWindow[] picker = new PopupWindow[1];
        // Taps again on each pass until the picker shows, because it opens only once the space
        // list has come.
        waitFor(() -> {
            Screens.tap(current.findViewById(R.id.tv_park_name));
            picker[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return picker[0] != null && picker[0].isShowing();
        });
        // Confirms the picker's first choice, space A区-001.
        Screens.tap(picker[0].getContentView().findViewById(R.id.btnSubmit));
        // The fees still owed show once the picked space's details have loaded. Next is tapped
        // only after that.
        waitFor(() -> text(current).contains("待缴费用"));
        assertTrue(text(current).contains("A区-001"));
        Screens.tap(current.findViewById(R.id.bt_park_transfer_next));
        Intent toNext = waitForStart(current, ParkTransferRegNextActivity.class);

        ParkTransferRegNextActivity next = Robolectric.buildActivity(ParkTransferRegNextActivity.class, toNext)
                .setup().get();
        ((EditText) next.findViewById(R.id.tv_park_user_name)).setText("孙八");
        ((EditText) next.findViewById(R.id.tv_park_phone)).setText("13700000008");
        // The user name and phone typed above are what the checks below look for.
        Screens.tap(next.findViewById(R.id.bt_park_transfer_reg_next));
        Intent toSuccess = waitForStart(next, ParkTransferRegSuccessActivity.class);

        // Exactly one transfer must name 孙八, so one tap must not store it twice.
        List<Map<String, Object>> transfers = server.store.where("park_transfers", "contact", "孙八");
        assertEquals(1, transfers.size());
        // The transfer also moves the new owner's phone onto space 301 itself.
        assertEquals("13700000008", server.store.find("park_spaces", "id", 301).get("contactMobile"));
        ParkTransferRegSuccessActivity done = Robolectric.buildActivity(ParkTransferRegSuccessActivity.class,
                toSuccess).setup().get();
        assertTrue(text(done).contains("孙八"));
    }

    @Test
    public void remarkShowsOnTheSuccessPage() {
        // Builds the second page directly with space 303, skipping the pick. No user name is
        // entered here.
        ParkTransferRegNextActivity next = Robolectric.buildActivity(ParkTransferRegNextActivity.class,
                new Intent().putExtra("park_id", 303).putExtra("park_name", "B区-001")).setup().get();
        ((EditText) next.findViewById(R.id.tv_park_phone)).setText("13700000009");
        ((EditText) next.findViewById(R.id.et_remark)).setText("车位费已结清");
        Screens.tap(next.findViewById(R.id.bt_park_transfer_reg_next));
        Intent toSuccess = waitForStart(next, ParkTransferRegSuccessActivity.class);

        ParkTransferRegSuccessActivity done = Robolectric.buildActivity(ParkTransferRegSuccessActivity.class,
                toSuccess).setup().get();
        // The remark typed on the form must come back on the success page.
        assertTrue(text(done).contains("车位费已结清"));
    }

    @Test
    public void transferNeedsAPhoneNumber() {
        ParkTransferRegNextActivity next = Robolectric.buildActivity(ParkTransferRegNextActivity.class,
                new Intent().putExtra("park_id", 303).putExtra("park_name", "B区-001")).setup().get();
        // The table size is taken before the tap so an added row would show.
        int transfers = server.store.table("park_transfers").size();
        Screens.tap(next.findViewById(R.id.bt_park_transfer_reg_next));
        // The toast is read with no wait, so the phone check runs on the tap itself.
        assertEquals("请填写联系电话", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The count is unchanged, so the refused tap sent no transfer.
        assertEquals(transfers, server.store.table("park_transfers").size());
    }
}
