package com.quadevio.guanjiaxiaomei.ui.resident;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserItemVO;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Residents list (tools code 13): the courts, a court's residents, and the list filtered by name. */
@RunWith(RobolectricTestRunner.class)
public class ResidentListTest {

    @Before
    public void setUp() {
        TestServer.start();
        LoginUtils.getInstance().setZoneId(1);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((UserItemVO) list.getAdapter().getItem(i)).getName());
        }
        return out;
    }

    @Test
    public void courtOpensItsResidentsAndApplicantOpensApproval() throws Exception {
        Intent courts = new Intent().putExtra("yuan_names", "[{\"zoneBlockId\":11,\"zoneBlockName\":\"东苑\",\"waitNum\":1}]")
                .putExtra("filter_no_arrears", false);
        YuanListActivity yuan = Robolectric.buildActivity(YuanListActivity.class, courts).setup().get();
        ListView yuans = yuan.findViewById(R.id.lv_yuan);
        shadowOf(yuans).performItemClick(0);
        Intent next = shadowOf(yuan).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("yuan_id", 0));

        ResidentInfoListActivity residents = Robolectric.buildActivity(ResidentInfoListActivity.class, next).setup().get();
        ListView list = residents.findViewById(R.id.lv_resident_list);
        waitFor(() -> list.getAdapter() != null && names(list).contains("王芳"));
        List<String> names = names(list);
        assertEquals("未认证", names.get(0));
        assertEquals("陈静", names.get(1));
        assertTrue(names.contains("赵强"));

        shadowOf(list).performItemClick(1);
        Intent approve = shadowOf(residents).getNextStartedActivity();
        assertEquals(NewApproveActivity.class.getName(), approve.getComponent().getClassName());
        assertEquals(601, approve.getIntExtra("applicatorId", 0));

        residents.findViewById(R.id.header_right).performClick();
        Intent filterIntent = shadowOf(residents).getNextStartedActivity();
        ResidentListFilterActivity filter = Robolectric.buildActivity(ResidentListFilterActivity.class, filterIntent).setup().get();
        ((EditText) filter.findViewById(R.id.tv_resident_name)).setText("赵");
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_filter_success).performClick();
        shadowOf(residents).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitFor(() -> names(list).contains("赵强") && !names(list).contains("王芳"));
        assertEquals("东苑1幢1单元102室", ((UserItemVO) list.getAdapter().getItem(0)).getAddress());
    }
}
