/*
 * Drives the resident-approval screens against the server that TestServer.start() returns. One
 * test approves an application it inserts into the store, confirming in a dialog. It then checks
 * that the application's status changed and a household appeared in the applicant's house. The
 * other test submits a refusal with no reason and checks that nothing changes: no dialog opens and
 * the stored status stays as it was.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approving a resident's application from the home page, and refusing one without a reason. */
@RunWith(RobolectricTestRunner.class)
public class ResidentApprovalTest {
    /**
     * The server's store, seeded with the application and read after each action.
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
    public void approvedApplicantBecomesHousehold() throws Exception {
        // The application starts at caStatus 2 for house 302, with userTypeId 3.
        Map<String, Object> app = store.insert("applications", Map.of("applicatorId", 611, "userId", 511,
                "houseInfoId", 302, "name", "周洁", "mobile", "13800000011", "userTypeId", 3, "caStatus", 2));
        NewApproveActivity approve = Robolectric.buildActivity(NewApproveActivity.class,
                new Intent().putExtra("applicatorId", 611)).setup().get();
        TextView house = approve.findViewById(R.id.tv_house_num);
        // The house code arrives from the server, so the test waits for it before reading the
        // other fields.
        waitFor(() -> "东苑1幢1单元102室".equals(house.getText().toString()));
        // userTypeId 3 is shown as a tenant.
        assertEquals("租户", ((TextView) approve.findViewById(R.id.tv_identity)).getText().toString());

        approve.findViewById(R.id.btn_pass).performClick();
        // Passing first asks for confirmation in a dialog; the household appears only after its
        // confirm button is clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.win_sure).performClick();
        waitFor(() -> store.find("households", "name", "周洁") != null);
        // Approval sets caStatus to 1 on the stored application and creates a household in house
        // 302.
        assertEquals(1, ((Number) app.get("caStatus")).intValue());
        assertEquals(302L, ((Number) store.find("households", "name", "周洁").get("houseInfoId")).longValue());
    }

    @Test
    public void refusalNeedsAReason() throws Exception {
        // The refusal screen takes the applicant's details as extras.
        Intent intent = new Intent().putExtra("applicatorId", 601).putExtra("userTypeId", 2)
                .putExtra("houseInfoId", 302).putExtra("name", "陈静");
        OauthNotActivity refuse = Robolectric.buildActivity(OauthNotActivity.class, intent).setup().get();
        refuse.findViewById(R.id.button).performClick();
        // An empty reason is refused with a toast, no dialog is shown, and the stored application
        // keeps caStatus 2.
        assertEquals("请输入不通过原因", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, ((Number) store.find("applications", "applicatorId", 601).get("caStatus")).intValue());
    }
}
