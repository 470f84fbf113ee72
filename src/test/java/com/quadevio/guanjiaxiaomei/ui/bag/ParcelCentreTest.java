package com.quadevio.guanjiaxiaomei.ui.bag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parcels centre (tools code 12): the list, registering a parcel and signing it off. */
@RunWith(RobolectricTestRunner.class)
public class ParcelCentreTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestServer.start().store;
        LoginUtils.getInstance().setZoneId(1);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private BagInputInfoActivity openInput() throws InterruptedException {
        BagCenter2Activity centre = Robolectric.buildActivity(BagCenter2Activity.class, new Intent()).setup().get();
        centre.findViewById(R.id.tv_bag_input).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        BagInputInfoActivity input = Robolectric.buildActivity(BagInputInfoActivity.class, next).setup().get();
        TextView company = input.findViewById(R.id.tv_express_company);
        waitFor(() -> "顺丰速运".equals(company.getText().toString()));
        return input;
    }

    private void fill(BagInputInfoActivity input, String orderNum, String mobile) {
        ((EditText) input.findViewById(R.id.et_bag_num)).setText(orderNum);
        ((EditText) input.findViewById(R.id.et_bag_phone_num)).setText(mobile);
        input.findViewById(R.id.bt_save_submit).performClick();
    }

    @Test
    public void registeredParcelIsListedAndSignedOff() throws Exception {
        fill(openInput(), "YD3000003", "13800000002");
        waitFor(() -> store.find("express", "orderNum", "YD3000003") != null);
        Map<String, Object> row = store.find("express", "orderNum", "YD3000003");
        assertEquals("东苑1幢1单元101室", row.get("houseCode"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        BagCenter2Activity centre = Robolectric.buildActivity(BagCenter2Activity.class, new Intent()).setup().get();
        ListView list = centre.findViewById(R.id.lv_express_list);
        waitFor(() -> list.getAdapter().getCount() >= 4);
        int body = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView num = v.findViewById(R.id.tv_info_num);
            if (num != null && "YD3000003".equals(num.getText().toString())) {
                v.findViewById(R.id.ll_left_view).performClick();
                body = i;
            }
        }
        assertTrue(body > 0);
        Intent detailIntent = shadowOf(centre).getNextStartedActivity();
        BagDetailActivity2 detail = Robolectric.buildActivity(BagDetailActivity2.class, detailIntent).setup().get();
        LinearLayout buttons = detail.findViewById(R.id.li_bottom);
        waitFor(() -> buttons.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals("签收确认", ((TextView) buttons.getChildAt(2)).getText().toString());
        buttons.getChildAt(2).performClick();
        waitFor(() -> Long.valueOf(3).equals(row.get("status")) || Integer.valueOf(3).equals(row.get("status")));
    }

    @Test
    public void ownerWhoWantsDoorDeliveryCannotBeRegistered() throws Exception {
        fill(openInput(), "YD3000004", "13800000003");
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && ((TextView) d.findViewById(R.id.content)).getText().toString().contains("送件上门");
        });
        assertNull(store.find("express", "orderNum", "YD3000004"));
    }

    @Test
    public void missingOrderNumberAndDuplicateAreRefused() throws Exception {
        BagInputInfoActivity input = openInput();
        fill(input, "", "13800000001");
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        fill(input, "SF1000001", "13800000001");
        waitFor(() -> "该快递已录入".equals(ShadowToast.getTextOfLatestToast()));
    }
}
