/*
 * Robolectric tests for ChargeRecordActivity, which shows a fragment chosen by the
 * fragment_from_tag extra: either the record list with its header filter, or one record's detail
 * by id. Tests load data from a stub server reached through login, find list rows by walking the
 * view tree with recordRow, and wait on the stub's answers with waitFor. The tall screen qualifier
 * lets the list lay out all record rows at once. A title missing from the tree is therefore
 * filtered out, not scrolled out of view. Remark edits are checked both on the stub's row and on
 * screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.row;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charge records (tools code 36, the main screen's scan of a payment code): the list and its
 * filter, a record's detail, its adjustments and editing its remark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChargeRecordTest {
    /**
     * Stub server; tests read and change its chargePayments rows through it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    /** The record row showing the title, once the list has laid it out (the screen is tall enough for all). */
    private static View recordRow(View root, String title) {
        // Depth-first search. A view matches when it is a record row whose tv_charge_tag text
        // equals the title. Otherwise each child is searched in order and the first match wins,
        // and the method returns null when no laid-out row has the title.
        if (root.getId() == R.id.item_record_view && title.equals(((TextView) root.findViewById(R.id.tv_charge_tag)).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = recordRow(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void recordDetailShowsAndItsRemarkIsSaved() {
        ChargeRecordActivity records = Robolectric.buildActivity(ChargeRecordActivity.class,
                new Intent().putExtra("fragment_from_tag", "ChargeRecordFragment")).setup().get();
        View root = records.getWindow().getDecorView();
        // Rows appear only after the list request answers, so the search is polled before the
        // click.
        waitFor(() -> recordRow(root, "2026年9月物业费") != null);
        recordRow(root, "2026年9月物业费").performClick();

        // The detail's id view does not exist until the detail fragment is shown, hence the null
        // check before reading it.
        waitFor(() -> records.findViewById(R.id.tv_charge_id) != null
                && "9003".equals(((TextView) records.findViewById(R.id.tv_charge_id)).getText().toString()));
        assertEquals("98.00", ((TextView) records.findViewById(R.id.tv_total_number)).getText().toString());
        // Tapping the remark row opens an input, and edit_input can be found only once that input
        // is shown.
        records.findViewById(R.id.layout_remark).performClick();
        waitFor(() -> records.findViewById(R.id.edit_input) != null);
        ((TextView) records.findViewById(R.id.edit_input)).setText("已开收据");
        records.findViewById(R.id.tv_submit).performClick();
        // The saved remark must reach the stub's row for payment 9003 and then appear in the
        // detail's remark label.
        waitFor(() -> "已开收据".equals(row(server, "chargePayments", 9003).get("remark")));
        waitFor(() -> "已开收据".equals(((TextView) records.findViewById(R.id.tv_remark)).getText().toString()));
    }

    @Test
    public void aLongRemarkOpenedAfterTheTitleIsShownWhole() {
        String remark = "业主于本月十五日在物业服务中心前台以现金补交了上月欠缴的物业费和停车费";
        // The long remark is placed on the stub before the detail opens, so the first load brings
        // it.
        row(server, "chargePayments", 9003).put("remark", remark);
        ChargeRecordActivity detail = Robolectric.buildActivity(ChargeRecordActivity.class, new Intent()
                .putExtra("fragment_from_tag", "ChargeTotalDetailFragment").putExtra("id", 9003)).setup().get();
        waitFor(() -> remark.equals(((TextView) detail.findViewById(R.id.tv_remark)).getText().toString()));
        // The content row opens an input first. After back closes it, the remark row's input must
        // hold the whole remark, not a shortened one.
        detail.findViewById(R.id.layout_charge_content).performClick();
        waitFor(() -> detail.findViewById(R.id.edit_input) != null);
        detail.onBackPressed();
        detail.findViewById(R.id.layout_remark).performClick();
        assertEquals(remark, ((TextView) detail.findViewById(R.id.edit_input)).getText().toString());
    }

    @Test
    public void theHeadersFilterNarrowsTheRecordsByReceiptAndBySubject() {
        ChargeRecordActivity records = Robolectric.buildActivity(ChargeRecordActivity.class,
                new Intent().putExtra("fragment_from_tag", "ChargeRecordFragment")).setup().get();
        View root = records.getWindow().getDecorView();
        waitFor(() -> recordRow(root, "2026年9月物业费") != null);
        TextView filter = records.findViewById(R.id.header_right);
        // The header's right text is the filter entry for this fragment.
        assertEquals("筛选", filter.getText().toString());
        filter.performClick();
        // A one-slot array, so the lambdas can store the popup they find.
        PopupWindow[] screen = new PopupWindow[1];
        // The filter form is the latest popup window the application has shown.
        waitFor(() -> (screen[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        TextView receipt = screen[0].getContentView().findViewById(R.id.et_input_acquittance);
        assertEquals("收据号", receipt.getHint().toString());
        receipt.setText("SJ001");
        screen[0].getContentView().findViewById(R.id.tv_submit).performClick();
        // A receipt number leaves the list with only the matching record: one title disappears and
        // another stays.
        waitFor(() -> recordRow(root, "2026年9月物业费") == null && recordRow(root, "2026年10月物业费") != null);

        // then, reset, by the subject 物业费: the pre-payment is left out
        PopupWindow receiptScreen = screen[0];
        filter.performClick();
        // Reopening the filter must show a popup other than the earlier one before the form is
        // used.
        waitFor(() -> (screen[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != receiptScreen);
        View form = screen[0].getContentView();
        // Reset clears the receipt number from the first pass. Picking the payment type then opens
        // another popup over the form.
        form.findViewById(R.id.tv_reset).performClick();
        form.findViewById(R.id.layout_payment_type).performClick();
        waitFor(() -> (screen[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getContentView() != form);
        RecyclerView subjects = screen[0].getContentView().findViewById(R.id.tag_list);
        // The subject picker lists three subjects from the stub. The first one is picked and
        // confirmed, then the form is submitted.
        waitFor(() -> subjects.getChildCount() == 3);
        subjects.getChildAt(0).performClick();
        screen[0].getContentView().findViewById(R.id.tv_sure).performClick();
        form.findViewById(R.id.tv_submit).performClick();
        // With the subject set, the pre-payment row is gone and the earlier charge is back.
        waitFor(() -> recordRow(root, "预缴费") == null && recordRow(root, "2026年9月物业费") != null);
    }

    @Test
    public void anAdjustedRecordShowsItsAdjustments() {
        ChargeRecordActivity detail = Robolectric.buildActivity(ChargeRecordActivity.class, new Intent()
                .putExtra("fragment_from_tag", "ChargeTotalDetailFragment").putExtra("id", 9003)).setup().get();
        View adjust = detail.findViewById(R.id.layout_adjust);
        // the row shows from the start, but its tap opens the adjustments only once the record's answer is in
        TextView id = detail.findViewById(R.id.tv_charge_id);
        // Waits for the record's answer, because before it arrives the adjust row's tap does not
        // open the list.
        waitFor(() -> "9003".equals(id.getText().toString()));
        assertEquals(View.VISIBLE, adjust.getVisibility());
        adjust.performClick();
        // The tap adds the adjustments fragment under the tag AdjustDetailFragment.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("AdjustDetailFragment") != null);
        RecyclerView list = detail.getSupportFragmentManager().findFragmentByTag("AdjustDetailFragment").getView()
                .findViewById(R.id.adjust_detail);
        // the adjustment, then the subject it moved the payment to
        waitFor(() -> list.getChildCount() == 2);
        // The adjustment row shows its number, and the subject row names the house the payment was
        // moved to.
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_numbser).isShown());
        assertEquals("东苑1幢1单元102室", ((TextView) list.getChildAt(1).findViewById(R.id.tv_charge_type)).getText().toString());
    }

    @Test
    public void scannedPaymentCodeOpensItsDetail() {
        // A scanned payment code opens this detail fragment by id; the total comes from the stub's
        // payment 9001.
        ChargeRecordActivity detail = Robolectric.buildActivity(ChargeRecordActivity.class, new Intent()
                .putExtra("fragment_from_tag", "ChargeTotalDetailFragment").putExtra("id", 9001)).setup().get();
        TextView total = detail.findViewById(R.id.tv_total_number);
        waitFor(() -> "120.50".equals(total.getText().toString()));
    }
}
