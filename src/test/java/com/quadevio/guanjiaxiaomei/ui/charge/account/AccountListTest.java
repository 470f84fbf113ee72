package com.quadevio.guanjiaxiaomei.ui.charge.account;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.login;
import static com.quadevio.guanjiaxiaomei.ui.charge.ChargeTestHelper.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Collection accounts: a house's bills of one kind with their paid state.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountListTest {

    @Before
    public void setUp() {
        login();
    }

    @Test
    public void houseBillsOfOneKindAreListed() throws Exception {
        AccountListActivity account = Robolectric.buildActivity(AccountListActivity.class, new Intent()
                .putExtra("house_id", 302).putExtra("product_type", 11).putExtra("house_name", "东苑1幢1单元102室的账单"))
                .setup().get();
        ListView list = account.findViewById(R.id.pts_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView status = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_ispay);
        assertEquals("未支付", status.getText().toString());
        assertEquals("2026年12月物业费", ((JSONObject) list.getAdapter().getItem(0)).optString("title"));
    }
}
