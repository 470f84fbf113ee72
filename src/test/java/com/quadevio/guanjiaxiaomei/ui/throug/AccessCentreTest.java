/*
 * Exercises the access-pass screens as a manager against the TestServer's Store, which the tests
 * both seed and read. One test inserts a pending goods pass, opens its detail and refuses it on
 * AddNotReleasedActivity, first without a reason and then with one. The other picks a visitor pass
 * from the centre list and releases it. Between steps the tests poll, idling the main looper,
 * until the screen reflects the server's answer.
 */
package com.quadevio.guanjiaxiaomei.ui.throug;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.common.canstant.IdentityConfig;
import com.quadevio.guanjiaxiaomei.ui.charge.park.Screens;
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

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Access centre (tools code 11): a visitor pass picked from the centre is released, goods passes listed by applicant; a goods pass is refused with a reason. */
@RunWith(RobolectricTestRunner.class)
public class AccessCentreTest {
    /**
     * Shared by setUp and both tests, which insert and look up accessLogs rows directly.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestServer.start().store;
        LoginUtils.getInstance().setJobType(IdentityConfig.MANAGER.getValue());
    }

    /**
     * Checks the condition first, then sleeps 50 ms and idles the main looper, up to 200 times, so
     * about 10 s at most. The final assert fails the test if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Opens the detail for a pass with type extra 1 and returns only once tv_status reads "待确认",
     * meaning the server's detail has been shown.
     */
    private ThroughDetailActivity open(int id) throws InterruptedException {
        Intent i = new Intent().putExtra("id", id).putExtra("type", 1);
        ThroughDetailActivity detail = Robolectric.buildActivity(ThroughDetailActivity.class, i).setup().get();
        TextView status = detail.findViewById(R.id.tv_status);
        waitFor(() -> "待确认".equals(status.getText().toString()));
        return detail;
    }

    /**
     * Unlike TaskScreens.confirmDialog, this waits for a dialog that appears only after a looper
     * run before pressing win_sure.
     */
    private static void confirmDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.win_sure).performClick();
    }

    @Test
    public void pendingGoodsPassIsRefusedWithReason() throws Exception {
        // A goods pass (type 1) in state 0, added to the store directly. The test later reads
        // state and reason from this same map, so it expects that map to follow the stored row.
        Map<String, Object> pass = store.insert("accessLogs", Map.of("type", 1, "state", 0, "code", "G2002",
                "houseInfoId", 302, "name", "赵强", "mobile", "13800000003", "content", "搬出沙发", "images", new Object[0]));
        ThroughDetailActivity detail = open(((Number) pass.get("id")).intValue());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_left).getVisibility());
        detail.findViewById(R.id.btn_left).performClick();
        // btn_left starts the refusal screen; its intent is taken and built by hand.
        Intent next = shadowOf(detail).getNextStartedActivity();
        AddNotReleasedActivity add = Robolectric.buildActivity(AddNotReleasedActivity.class, next).setup().get();

        // Submitting with an empty reason must leave the pass in state 0.
        add.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, ((Number) pass.get("state")).longValue());

        ((EditText) add.findViewById(R.id.etx_desc)).setText("未经业主确认");
        add.findViewById(R.id.button).performClick();
        confirmDialog();
        // A refused pass ends in state 4.
        waitFor(() -> ((Number) pass.get("state")).intValue() == 4);
        // the stand-in stores the reason after the state: read it once answered
        Screens.waitForRequests();
        assertEquals("未经业主确认", pass.get("reason"));
    }

    @Test
    public void visitorPassFromTheCentreIsReleased() throws Exception {
        ThroughCenterActivity centre = Robolectric.buildActivity(ThroughCenterActivity.class, new Intent()).setup().get();
        // A one-element array, so the lambda can hand back the list it found.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            list[0] = centre.findViewById(R.id.list);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        waitFor(() -> text(centre).contains("申请人：赵强"));
        shadowOf(list[0]).performItemClick(0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(ThroughDetailActivity.class.getName(), next.getComponent().getClassName());
        // Looks up the clicked pass by the id extra to confirm it is a visitor pass (type 0).
        Map<String, Object> pass = store.find("accessLogs", "id", next.getIntExtra("id", 0));
        assertEquals(0, ((Number) pass.get("type")).intValue());

        ThroughDetailActivity detail = Robolectric.buildActivity(ThroughDetailActivity.class, next).setup().get();
        TextView status = detail.findViewById(R.id.tv_status);
        waitFor(() -> "待确认".equals(status.getText().toString()));
        // btn_right releases the pass; after the confirm, tv_tip reads "有效" and the state becomes
        // 1.
        detail.findViewById(R.id.btn_right).performClick();
        confirmDialog();
        TextView tip = detail.findViewById(R.id.tv_tip);
        waitFor(() -> "有效".equals(tip.getText().toString()));
        assertEquals(1, ((Number) pass.get("state")).intValue());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
