/*
 * After StaffScreens.login, which returns the StubServer whose store is checked here, the
 * verification screen is opened with the order id as the "id" extra. One test redeems order 901
 * and checks the state row, the toast and the stored checkedAt. It then shows that a second
 * redemption of the same order is refused with the server's message. The other test opens an id
 * the server has no order for.
 */
package com.quadevio.guanjiaxiaomei.ui.verification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.verification.activity.VerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.login;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tapDialog;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.text;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Coupon verification (tool code 37): the scanned order is shown and redeemed once. */
@RunWith(RobolectricTestRunner.class)
public class CouponVerificationTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    private VerificationActivity open(int orderId) {
        return Robolectric.buildActivity(VerificationActivity.class, new Intent().putExtra("id", orderId)).setup().get();
    }

    /** The redemption state row of the order's information list. */
    private static String status(VerificationActivity a) {
        RecyclerView list = a.findViewById(R.id.list_info);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 2);
        return text(row.itemView).replace("核销状态", "").trim();
    }

    @Test
    public void scannedOrderIsRedeemedOnce() {
        VerificationActivity a = open(901);
        waitFor(() -> text(a).contains("赵业主"));
        assertEquals("未核销", status(a));
        assertEquals("年货礼包兑换券", text(a.findViewById(R.id.tv_name_product)).trim());

        a.findViewById(R.id.tv_submit).performClick();
        tapDialog("确定");
        // The state row turns to "已核销" only after the server has answered.
        waitFor(() -> "已核销".equals(status(a)));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store.find("maOrders", "id", 901).get("checkedAt"));

        // A second redemption of order 901; the server's refusal is expected as a toast.
        a.findViewById(R.id.tv_submit).performClick();
        tapDialog("确定");
        waitFor(() -> "该订单已核销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownOrderShowsTheServerMessage() {
        // An order id the server does not know; its message is shown as a toast.
        open(12345);
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
