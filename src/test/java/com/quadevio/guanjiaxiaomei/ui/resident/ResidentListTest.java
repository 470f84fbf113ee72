/*
 * Checks the residents list against the server that TestServer.start() returns. The first test
 * opens a court from JSON passed as an extra, which starts that court's mixed list of applicants
 * and houses, and checks the row order and the approval intent. It then filters the list by name,
 * handing the filter's result back by hand, and checks a resident row's type, phone and chat link.
 * The second test reopens the filter with earlier search parameters and confirms that they are
 * sent back unchanged.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserItemVO;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Residents list (tools code 13): the courts, a court's applicants and houses (one row each), and the list filtered by
 * name, whose rows show the phone, owner or not, and chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentListTest {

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

    /**
     * House rows are identified by address and every other row by name, so one list of strings
     * describes the mixed rows.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            UserItemVO item = (UserItemVO) list.getAdapter().getItem(i);
            out.add(item.itemTpye == UserItemVO.TYPE.TYPE_HOUSE ? item.getAddress() : item.getName());
        }
        return out;
    }

    @Test
    public void courtOpensItsResidentsAndApplicantOpensApproval() throws Exception {
        // Courts come in as a JSON array; zoneBlockId 11 is the id the click below must pass on.
        Intent courts = new Intent().putExtra("yuan_names", "[{\"zoneBlockId\":11,\"zoneBlockName\":\"东苑\",\"waitNum\":1}]")
                .putExtra("filter_no_arrears", false);
        YuanListActivity yuan = Robolectric.buildActivity(YuanListActivity.class, courts).setup().get();
        ListView yuans = yuan.findViewById(R.id.lv_yuan);
        // Clicking the court starts the residents list with its zoneBlockId as yuan_id.
        shadowOf(yuans).performItemClick(0);
        Intent next = shadowOf(yuan).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("yuan_id", 0));

        ResidentInfoListActivity residents = Robolectric.buildActivity(ResidentInfoListActivity.class, next).setup().get();
        ListView list = residents.findViewById(R.id.lv_resident_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Five rows in this order, mixing section rows, the applicant and the two houses.
        assertEquals(Arrays.asList("未认证", "陈静", "1幢", "东苑1幢1单元101室", "东苑1幢1单元102室"), names(list));

        // Row 1 is the applicant; clicking it opens the approval screen with applicatorId 601.
        shadowOf(list).performItemClick(1);
        Intent approve = shadowOf(residents).getNextStartedActivity();
        assertEquals(NewApproveActivity.class.getName(), approve.getComponent().getClassName());
        assertEquals(601, approve.getIntExtra("applicatorId", 0));

        // The header's right button opens the filter screen.
        residents.findViewById(R.id.header_right).performClick();
        Intent filterIntent = shadowOf(residents).getNextStartedActivity();
        ResidentListFilterActivity filter = Robolectric.buildActivity(ResidentListFilterActivity.class, filterIntent).setup().get();
        ((EditText) filter.findViewById(R.id.tv_resident_name)).setText("赵");
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_filter_success).performClick();
        // Robolectric does not pass a finished activity's result back on its own, so the filter's
        // result intent is delivered to the list by hand.
        shadowOf(residents).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // After filtering by name, the list shows one house and one resident.
        waitFor(() -> names(list).equals(Arrays.asList("东苑1幢1单元102室", "赵强")));
        // Builds row 1, the resident, straight from the adapter to read its views.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("非业主", ((TextView) row.findViewById(R.id.tv_search_type)).getText().toString());
        assertEquals("13800000003", ((TextView) row.findViewById(R.id.tv_sub_search_name)).getText().toString());
        // Walks from the chat icon up to the row and checks that every view on the way is visible,
        // since a hidden parent would hide the icon.
        for (View v = row.findViewById(R.id.iv_2_chat); v != row; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        row.findViewById(R.id.iv_2_chat).performClick();
        Intent chat = shadowOf(residents).getNextStartedActivity();
        // The chat intent carries the resident's user id and house id.
        assertEquals(403, chat.getIntExtra("uid", 0));
        assertEquals(302, chat.getIntExtra("houseId", 0));
    }

    /** Reopened after a search by an owed fee type and confirmed as it is, the filter sends that type again. */
    @Test
    public void reopenedFilterKeepsTheFeeTypeOfTheLastSearch() {
        // The earlier search comes back in as JSON holding the owed flag, the fee type name and
        // its id.
        Intent intent = new Intent().putExtra("title", "筛选")
                .putExtra("search_params", "{\"owed\":\"1\",\"product_type\":\"物业费\",\"productTypeId\":\"11\"}");
        ResidentListFilterActivity filter = Robolectric.buildActivity(ResidentListFilterActivity.class, intent).setup().get();
        // The fee type name is restored from the passed parameters before anything is changed.
        assertEquals("物业费", ((TextView) filter.findViewById(R.id.tv_arrears_matter)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_filter_success).performClick();
        // filter_params is a JSON map of strings, so both the type name and its id must survive
        // the round trip.
        String sent = shadowOf(filter).getResultIntent().getStringExtra("filter_params");
        Map<String, String> params = GsonUtils.parse(sent, new TypeToken<HashMap<String, String>>() {
        }.getType());
        assertEquals("11", params.get("productTypeId"));
        assertEquals("物业费", params.get("product_type"));
    }
}
