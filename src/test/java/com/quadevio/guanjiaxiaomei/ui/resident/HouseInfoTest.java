/*
 * Opens the house-information screens against the server that TestServer.start() returns, with
 * zone 1 set on the login helper. The tests check the house code and household rows, the link to
 * the house's complaints, adding a remark, and saving a chosen tag. Screens load their data
 * asynchronously, so each check goes through waitFor. Follow-up screens are built from the intent
 * the previous one started, as the app would open them.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** House information opened from a scanned house code: its households, complaints, remarks and tags. */
@RunWith(RobolectricTestRunner.class)
public class HouseInfoTest {
    /**
     * The server's store, read directly to see what the screens saved.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestServer.start().store;
        LoginUtils.getInstance().setZoneId(1);
    }

    /**
     * Polls at most 200 times, 50 ms apart, so for about ten seconds. Between polls it drains the
     * main looper so network callbacks reach the views. The closing assert fails the test if the
     * condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void houseShowsHouseholdsAndTakesARemark() throws Exception {
        // House 301 is the house every test in this class works on.
        Intent intent = new Intent().putExtra("houseInfoId", 301);
        MainHouseInfoActivity house = Robolectric.buildActivity(MainHouseInfoActivity.class, intent).setup().get();
        TextView code = house.findViewById(R.id.tv_house_info_num);
        waitFor(() -> "东苑1幢1单元101室".equals(code.getText().toString()));
        LinearLayout people = house.findViewById(R.id.ll_all_people_info);
        // Two household rows are expected, the first showing the household's name.
        assertEquals(2, people.getChildCount());
        assertEquals("王芳", ((TextView) people.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        house.findViewById(R.id.ll_jump_to_tousu).performClick();
        // The complaints row starts a list screen with type COMPLAIN.
        assertEquals("COMPLAIN", shadowOf(house).getNextStartedActivity().getStringExtra("type"));

        house.findViewById(R.id.tv_add_remark_new).performClick();
        // Lets work posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(house).getNextStartedActivity();
        ReleaseRemarkActivity release = Robolectric.buildActivity(ReleaseRemarkActivity.class, next).setup().get();
        release.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With neither text nor a picture, the remark is refused before anything is sent.
        assertEquals("请输入内容或选图片", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.et_content)).setText("下周三上门维修水管");
        release.findViewById(R.id.btn_submit).performClick();
        // The remark counts as saved once the store holds its text.
        waitFor(() -> store.find("houseRemarks", "content", "下周三上门维修水管") != null);

        HouseRemarksActivity remarks = Robolectric.buildActivity(HouseRemarksActivity.class,
                new Intent().putExtra("houseInfoId", 301)).setup().get();
        ListView list = remarks.findViewById(R.id.lv_task_list);
        // The remarks list then shows two entries: the new remark and one already stored for the
        // house.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void tagChosenForTheHouseIsSaved() throws Exception {
        HouseTagsActivity tags = Robolectric.buildActivity(HouseTagsActivity.class,
                new Intent().putExtra("houseInfoId", 301)).setup().get();
        ViewGroup flow = tags.findViewById(R.id.tag_flow_layout);
        // Two tags are offered; the second is clicked.
        waitFor(() -> flow.getChildCount() == 2);
        flow.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tags.findViewById(R.id.btn_save).performClick();
        waitFor(tags::isFinishing);
        List<?> labels = (List<?>) store.find("residentHouses", "houseInfoId", 301).get("labels");
        // After one click the stored label list holds two labels, compared in this order.
        assertEquals(Arrays.asList("物业_独居老人", "物业_重点关注"), labels);
    }
}
