/*
 * Walks the collection account screens through two routes using the logged-in server data. For a
 * house, the test starts at the pay-status list of house 302 and opens its single fee kind. It
 * then checks the one bill's paid label and title, and opens that bill's detail to wait for its
 * amount. For a shop, it opens the account list directly with the shop flag and shop id 701,
 * checks that exactly one property bill is listed with its amount, and follows it to the detail.
 * Each step waits for the adapter or text to fill before reading it.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.account;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.resident.BillDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.PaymentStatusActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.openNext;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collection accounts: a house's kind of fee opens its bills with their paid state and a bill its
 * detail; a shop's property bills.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountListTest {

    @Before
    public void setUp() {
        // Each test needs a logged-in session before any screen loads data. The server handle it
        // returns is not used in this class.
        login();
    }

    @Test
    public void aHouseKindOpensItsBillsAndABillItsDetail() throws Exception {
        PaymentStatusActivity kinds = Robolectric.buildActivity(PaymentStatusActivity.class, new Intent()
                .putExtra("house_id", 302).putExtra("house_address", "东苑1幢1单元102室")).setup().get();
        ListView kindList = kinds.findViewById(R.id.pts_list);
        // Exactly one fee kind is expected for house 302. Clicking before the adapter is set would
        // leave no row to click.
        waitFor(() -> kindList.getAdapter() != null && kindList.getAdapter().getCount() == 1);
        shadowOf(kindList).performItemClick(0);

        // The click on the kind is what starts the account list, which openNext picks up and
        // builds.
        AccountListActivity account = openNext(kinds, AccountListActivity.class);
        ListView list = account.findViewById(R.id.pts_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView builds the first row from the adapter so its paid-state label can be read
        // without a layout pass.
        TextView status = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_ispay);
        assertEquals("未支付", status.getText().toString());
        // Each adapter item is a JSONObject, so the bill's title is read from the data rather than
        // from the row view.
        assertEquals("2026年12月物业费", ((JSONObject) list.getAdapter().getItem(0)).optString("title"));
        shadowOf(list).performItemClick(0);

        BillDetailActivity detail = openNext(account, BillDetailActivity.class);
        TextView owed = detail.findViewById(R.id.tv_pay_money);
        // The detail fills its amount after building, so the test waits until the text holds 98
        // rather than asserting at once.
        waitFor(() -> owed.getText().toString().contains("98"));
    }

    @Test
    public void aShopsBillsAreListedAndOpenTheirDetail() throws Exception {
        // No house or kind is passed here; the shop flag and shop id alone decide which bills the
        // screen loads.
        AccountListActivity account = Robolectric.buildActivity(AccountListActivity.class, new Intent()
                .putExtra("is_from_shop", true).putExtra("shop_id", 701)).setup().get();
        ListView list = account.findViewById(R.id.pts_list);
        // its property bills only, as the shop's 欠费 counts them: not its water bill
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("2026年12月物业费", ((JSONObject) list.getAdapter().getItem(0)).optString("title"));
        // The row shows the amount as 175.0 while the detail below shows 175.00, so the two
        // screens format the same amount differently.
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_account)).getText().toString().contains("175.0"));
        shadowOf(list).performItemClick(0);
        BillDetailActivity detail = openNext(account, BillDetailActivity.class);
        TextView owed = detail.findViewById(R.id.tv_pay_money);
        waitFor(() -> owed.getText().toString().contains("175.00"));
    }
}
