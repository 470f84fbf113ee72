/*
 * Drives the charge home for house 302, opened on its select fragment with only bills. The select
 * screen fills its bottom total, and the commit button moves to the confirmation screen. There, a
 * pay way and that screen's own commit lead to the scan screen. Header titles are read to tell
 * which screen is shown. Another test adds a 3000 item through the header button and the subject
 * picker, so the total becomes 3098.00 on both the select and confirmation screens. The last test
 * recreates the activity on the confirmation screen and checks that it stays shown and that back
 * returns to the bills without finishing.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.row;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charge home (tools code 33, a house's "去缴费"): the house's bills by pay rule, a new charge item,
 * the confirmation and a QR payment that leaves the bills unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeHomeTest {
    /**
     * Handle from login; its store is read for the new payment and the bill's paid state.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    @Test
    public void houseBillsAreConfirmedAndPaidByQrCode() {
        // The same three extras open each test on the select screen with house 302's bills.
        ChargeHomeActivity home = Robolectric.buildActivity(ChargeHomeActivity.class, new Intent()
                .putExtra("fragment_from_tag", "ChargeSelectFragment").putExtra("estateType", "HOUSE_INFO")
                .putExtra("estateId", 302).putExtra("isOnlyBill", true)).setup().get();
        // the total at the bottom, not a bill row's amount
        TextView total = home.findViewById(R.id.relative_bottom).findViewById(R.id.tv_total);
        // 98.00 is the total of house 302's bills before anything is added.
        waitFor(() -> total.getText().toString().contains("98.00"));
        // a charge shows no refund fields
        assertFalse(home.findViewById(R.id.tv_submit_refund).isShown());
        // Committing from the select screen must swap in the confirmation screen, whose header
        // then reads 确认收费.
        home.findViewById(R.id.commit_charge).performClick();

        waitFor(() -> "确认收费".equals(((TextView) home.findViewById(R.id.header_title)).getText().toString()));
        // A pay way is chosen on the confirmation screen before submitting.
        home.findViewById(R.id.cb_ali_pay).performClick();
        // the submit screen's own button: the select screen keeps its own, hidden
        android.view.View submit = home.getSupportFragmentManager().findFragmentByTag("SubmitChargeFragment").getView()
                .findViewById(R.id.commit_charge);
        submit.performClick();

        // Reaching the scan screen's header means the payment request has been answered.
        waitFor(() -> "扫码收费".equals(((TextView) home.findViewById(R.id.header_title)).getText().toString()));
        // The last payment stored for estate 302 is taken as the one just made; estateId is
        // matched as a long.
        Map<String, Object> payment = null;
        for (Map<String, Object> p : server.store.where("chargePayments", "estateId", 302L)) {
            payment = p;
        }
        assertEquals("UNPAID", payment.get("status"));
        // Bill 504 must stay unpaid, since the QR payment itself is left UNPAID.
        assertFalse(Boolean.TRUE.equals(row(server, "chargeBills", 504).get("paid")));
    }

    @Test
    public void aNewChargeItemIsAddedToTheBills() {
        ChargeHomeActivity home = Robolectric.buildActivity(ChargeHomeActivity.class, new Intent()
                .putExtra("fragment_from_tag", "ChargeSelectFragment").putExtra("estateType", "HOUSE_INFO")
                .putExtra("estateId", 302).putExtra("isOnlyBill", true)).setup().get();
        TextView total = home.findViewById(R.id.relative_bottom).findViewById(R.id.tv_total);
        waitFor(() -> total.getText().toString().contains("98.00"));
        // The header's right button must switch the same activity to the add-item screen.
        home.findViewById(R.id.header_right_img).performClick();
        waitFor(() -> "增加收费项".equals(((TextView) home.findViewById(R.id.header_title)).getText().toString()));

        // the subject picker opens once the subjects are in: pick 装修押金, which is charged by amount
        PopupWindow[] picker = new PopupWindow[1];
        // The picker is taken as the latest popup window, and the wait holds until its subject
        // list has three subjects.
        waitFor(() -> {
            picker[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView subjects = picker[0] == null ? null : picker[0].getContentView().findViewById(R.id.tag_list);
            return subjects != null && subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 3;
        });
        RecyclerView subjects = picker[0].getContentView().findViewById(R.id.tag_list);
        // A holder is created and bound to position 1 directly, so its tv_type label can be
        // clicked without a layout pass.
        RecyclerView.ViewHolder row = subjects.getAdapter().createViewHolder(subjects, 0);
        subjects.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.tv_type).performClick();
        // The sure button confirms the subject picked in the list.
        picker[0].getContentView().findViewById(R.id.tv_sure).performClick();
        TextView money = home.findViewById(R.id.et_input_money);
        // The amount field is awaited until visible before typing, since typing into it earlier
        // would not be shown.
        waitFor(() -> money.getVisibility() == View.VISIBLE);
        money.setText("3000");
        // Submitting adds the item to the bills: 98.00 plus 3000 gives 3098.00.
        home.findViewById(R.id.tv_submit).performClick();

        waitFor(() -> total.getText().toString().contains("3098.00"));
        home.findViewById(R.id.commit_charge).performClick();
        waitFor(() -> "确认收费".equals(((TextView) home.findViewById(R.id.header_title)).getText().toString()));
        // Read from the SubmitChargeFragment's own view, because the select screen keeps a total
        // view with the same ids.
        TextView confirmed = home.getSupportFragmentManager().findFragmentByTag("SubmitChargeFragment").getView()
                .findViewById(R.id.relative_bottom).findViewById(R.id.tv_total);
        assertTrue(confirmed.getText().toString(), confirmed.getText().toString().contains("3098.00"));
    }

    @Test
    public void aRecreatedChargeHomeKeepsTheScreenShown() {
        ActivityController<ChargeHomeActivity> controller = Robolectric.buildActivity(ChargeHomeActivity.class, new Intent()
                .putExtra("fragment_from_tag", "ChargeSelectFragment").putExtra("estateType", "HOUSE_INFO")
                .putExtra("estateId", 302).putExtra("isOnlyBill", true)).setup();
        // The controller is kept so this same activity can be recreated later.
        ChargeHomeActivity before = controller.get();
        TextView total = before.findViewById(R.id.relative_bottom).findViewById(R.id.tv_total);
        waitFor(() -> total.getText().toString().contains("98.00"));
        before.findViewById(R.id.commit_charge).performClick();
        waitFor(() -> "确认收费".equals(((TextView) before.findViewById(R.id.header_title)).getText().toString()));

        // as after a rotation: the confirmation stays the screen shown, and back leads to the bills
        ChargeHomeActivity home = controller.recreate().get();
        // The recreated instance is a new object, so its header is read afresh and must still read
        // 确认收费.
        waitFor(() -> "确认收费".equals(((TextView) home.findViewById(R.id.header_title)).getText().toString()));
        // Back on the confirmation screen must pop to the select screen, whose header is 收费,
        // without finishing the activity.
        home.onBackPressed();
        waitFor(() -> "收费".equals(((TextView) home.findViewById(R.id.header_title)).getText().toString()));
        assertFalse(home.isFinishing());
    }
}
