/*
 * Walks a house's bills against the server that TestServer.start() returns: the grouped bill list,
 * the bills of the first group, and one bill's detail. The grouped list's row click starts the
 * group screen, which is then built from the started intent. The detail screen is opened directly
 * by bill id. Each step waits for its asynchronous load before reading the adapters or rows.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A house's bills from the house screen: grouped bills, a group's bills and one bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class ResidentBillsTest {

    @Before
    public void setUp() {
        TestServer.start();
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
    public void billGroupsOpenTheirBillsAndDetail() throws Exception {
        // The house id selects the bills; the house address goes along for display.
        Intent intent = new Intent().putExtra("house_id", 301).putExtra("house_add", "东苑1幢1单元101室");
        UserBillListActivity groups = Robolectric.buildActivity(UserBillListActivity.class, intent).setup().get();
        ListView list = groups.findViewById(R.id.lv_bill_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Adapter items are UserBillItemVo, so the title and formatted amount are read from the
        // item without building a view.
        UserBillItemVo group = (UserBillItemVo) list.getAdapter().getItem(0);
        assertEquals("物业费", group.title);
        // The group total is shown with a currency sign and two decimals.
        assertEquals("¥241.00", group.moneyText);

        // Clicking the first group starts its bill list.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(groups).getNextStartedActivity();
        UserBillItemListActivity bills = Robolectric.buildActivity(UserBillItemListActivity.class, next).setup().get();
        ListView billList = bills.findViewById(R.id.lv_bill_list);
        // The group holds at least two bills; the first bill's title names a month and the fee
        // type.
        waitFor(() -> billList.getAdapter() != null && billList.getAdapter().getCount() >= 2);
        assertEquals("2026年11月物业费", ((UserBillItemVo) billList.getAdapter().getItem(0)).title);

        // Opened by bill id 505 rather than from the list.
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("id", 505)).setup().get();
        LinearLayout rows = detail.findViewById(R.id.ll_detail_list);
        waitFor(() -> rows.getChildCount() > 0);
        // Uses contains so the check holds whatever sign or formatting surrounds 120.5.
        assertTrue(((TextView) detail.findViewById(R.id.tv_pay_money)).getText().toString().contains("120.5"));
    }
}
