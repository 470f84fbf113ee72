/*
 * Lists refunds on the refund record screen and reads the first row's key. It then starts a new
 * refund and checks the charge home that opens. The started intent must carry scene 1, and a
 * charge home built from it must show the tv_address2 field.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.nextStarted;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Refund records (tools code 34): the zone's refunds, and the way to a new refund.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundRecordTest {

    @Before
    public void setUp() {
        // Only the logged-in session is needed; no store reads follow.
        login();
    }

    @Test
    public void refundsAreListedAndANewOneStartsOnTheChargeScreen() {
        RefundRecordActivity refunds = Robolectric.buildActivity(RefundRecordActivity.class).setup().get();
        RecyclerView list = refunds.findViewById(R.id.refund_list);
        // The list fills after building, so at least one refund must be there before laying out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only in a layout pass, so the list is measured and
        // laid out by hand before getChildAt(0) is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_key);
        assertEquals("2026-12-03 多收退还", first.getText().toString());

        refunds.findViewById(R.id.tv_refund).performClick();
        Intent apply = nextStarted(refunds, ChargeHomeActivity.class);
        // The refund button must open the charge home with scene 1.
        assertEquals(1, apply.getIntExtra("scene", 0));
        ChargeHomeActivity home = Robolectric.buildActivity(ChargeHomeActivity.class, apply).setup().get();
        // isShown also needs every parent to be visible, so this checks that the field really
        // appears in this scene.
        assertTrue(home.findViewById(R.id.tv_address2).isShown());
    }
}
