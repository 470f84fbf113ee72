/*
 * Tests the adjustment screen for a given payment id. Items are added by clicking the header
 * button, catching the started add screen, and feeding back a result that carries a built
 * sub-item. One test adds items summing to 120.50 and expects the save to finish the screen and
 * store one adjustment for payment 9001. The other adds 50 to payment 9002 and expects nothing
 * stored and the screen still open. The server handle from login is kept so the stored adjustments
 * can be counted.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.adjustment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentSubItemBean;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.activity.AdjustMentActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.nextStarted;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adjustments (the main screen's scan of an adjustment code): new items must add up to the
 * payment before the adjustment is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustMentTest {
    /**
     * Handle returned by login; its store is queried for saved adjustments.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    private AdjustMentActivity open(int paymentId) {
        AdjustMentActivity adjust = Robolectric.buildActivity(AdjustMentActivity.class,
                new Intent().putExtra("paymentId", paymentId)).setup().get();
        // Waiting for the remaining-total view keeps later lookups from running before the layout
        // holds it.
        waitFor(() -> adjust.findViewById(R.id.tv_adjust_total) != null);
        return adjust;
    }

    /** Adds an item the way the add screen hands it back. */
    private static void add(AdjustMentActivity adjust, String title, String amount) {
        adjust.findViewById(R.id.header_right_img).performClick();
        // The started intent is reused as the request in receiveResult, so the result is delivered
        // as the answer to that request.
        Intent toAdd = nextStarted(adjust, ChargeHomeActivity.class);
        // The screen must open the add screen with type 1 for an adjustment item.
        assertEquals(1, toAdd.getIntExtra("type", 0));
        AdjustMentSubItemBean item = new AdjustMentSubItemBean();
        item.setTitle(title);
        item.setOweAmount(amount);
        // Subject id 11 is the same for every added item; only the title and amount vary.
        item.setSubjectId(11);
        shadowOf(adjust).receiveResult(toAdd, Activity.RESULT_OK, new Intent().putExtra("selectBean", item));
    }

    @Test
    public void itemsCoveringThePaymentAreSaved() {
        AdjustMentActivity adjust = open(9001);
        add(adjust, "物业费(东苑1幢1单元101室)", "100.50");
        add(adjust, "水费(东苑1幢1单元101室)", "20");
        TextView left = adjust.findViewById(R.id.tv_adjust_total);
        // 100.50 plus 20 is 120.50, and the remaining amount must read 0.00 before saving. The
        // text itself is passed as the failure message.
        assertTrue(left.getText().toString(), left.getText().toString().contains("0.00"));
        adjust.findViewById(R.id.tv_save).performClick();

        // A successful save finishes the screen, so finishing is taken as the sign that the
        // request went through.
        waitFor(adjust::isFinishing);
        assertEquals(1, server.store.where("chargeAdjustments", "paymentId", 9001L).size());
    }

    @Test
    public void itemsShortOfThePaymentAreNotSent() {
        AdjustMentActivity adjust = open(9002);
        add(adjust, "物业费(东苑1幢1单元101室)", "50");
        adjust.findViewById(R.id.tv_save).performClick();
        // Idling the main looper runs any work the click posted, so a save that was going to
        // happen would already have started before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adjust.isFinishing());
        // The single 50 item is short of the payment, so no adjustment row may exist for 9002.
        assertEquals(0, server.store.where("chargeAdjustments", "paymentId", 9002L).size());
    }
}
