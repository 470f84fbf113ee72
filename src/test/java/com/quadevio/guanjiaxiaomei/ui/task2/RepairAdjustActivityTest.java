/*
 * Tests repair adjustment for repair 701. The screen loads the repair's contact number and
 * category, refuses a submit that changes nothing, then sends a changed phone number through its
 * confirm dialog. The server row must end with the new number.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quadevio.guanjiaxiaomei.ui.task2.TaskScreens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RepairAdjustActivityTest {
    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** A repair's contact number is adjusted; sending it unchanged is refused. */
    @Test
    public void adjustsARepair() throws Exception {
        // as the repair detail's 调整 button opens it
        RepairAdjustActivity.navTo(caller(), 701);
        final RepairAdjustActivity adjust = open(RepairAdjustActivity.class, started());
        // The phone field is filled from the server, so the test waits for the stored number
        // before editing it.
        waitFor(() -> "13800000002".equals(text(adjust, R.id.et_phone_num)));
        assertEquals("水电维修", text(adjust, R.id.tv_small));

        tap(adjust, R.id.submit);
        // Submitting with every field unchanged only shows a toast saying nothing was adjusted.
        assertEquals("没有进行任何调整", ShadowToast.getTextOfLatestToast());

        type(adjust, R.id.et_phone_num, "13911112222");
        tap(adjust, R.id.submit);
        // This dialog's confirm is reached through its own view id rather than the shared
        // confirmDialog helper.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The test passes once the server row holds the new number.
        waitFor(() -> "13911112222".equals(row("tasks", "id", 701).get("contactNumber")));
    }
}
