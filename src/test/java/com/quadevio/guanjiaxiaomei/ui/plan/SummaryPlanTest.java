/*
 * Logs in against a stub server before each test. The first test opens my summary list, starts the
 * add form from its button, checks the empty-text toast, sends a summary, checks the stored row's
 * userId and reopens the list to find it. The second runs full lifecycles of three add forms
 * through ActivityControllers, showing that text left in an unsent form comes back in the next one
 * even after an earlier form was sent. The third opens the other staff's list, then a member's
 * detail from the intent its first row starts.
 */
package com.quadevio.guanjiaxiaomei.ui.plan;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.plan.summary.PlanActivity;
import com.quadevio.guanjiaxiaomei.ui.plan.summary.PlanAddActivity;
import com.quadevio.guanjiaxiaomei.ui.plan.summary.PlanDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.plan.summary.PlanOtherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.login;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.started;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tapRow;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.text;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Plans and summaries (tool code 19): my summaries, writing one, and the other staff's. */
@RunWith(RobolectricTestRunner.class)
public class SummaryPlanTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    @Test
    public void writtenSummaryIsKeptAndListed() {
        PlanActivity list = Robolectric.buildActivity(PlanActivity.class, new Intent()).setup().get();
        waitFor(() -> text(list).contains("本月处理投诉8件"));

        list.findViewById(R.id.btn_add_plan).performClick();
        // The form is built from the intent the add button started, so it gets whatever extras the
        // list passed.
        PlanAddActivity add = Robolectric.buildActivity(PlanAddActivity.class, started(list, PlanAddActivity.class)).setup().get();
        add.findViewById(R.id.button).performClick();
        // With the description empty, the form stops at a toast and is not sent.
        assertEquals("请填写文字描述！", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.etx_desc)).setText("本周巡查消防通道3次");
        add.findViewById(R.id.button).performClick();
        waitFor(add::isFinishing);
        // String.valueOf lets the stored userId match as number or string.
        assertEquals("1", String.valueOf(server.store.find("summaryPlans", "content", "本周巡查消防通道3次").get("userId")));

        // A new list instance, so the summary must come from a fresh load and not from the first
        // screen's state.
        PlanActivity again = Robolectric.buildActivity(PlanActivity.class, new Intent()).setup().get();
        waitFor(() -> text(again).contains("本周巡查消防通道3次"));
    }

    /** After one summary is sent, a later unsent one is still kept as a draft when the form is left. */
    @Test
    public void draftIsKeptAfterASummaryWasSent() {
        // The first form is sent and then taken through pause, stop and destroy, so its leaving
        // path runs after a successful send.
        ActivityController<PlanAddActivity> sent = Robolectric.buildActivity(PlanAddActivity.class, new Intent()).setup();
        ((EditText) sent.get().findViewById(R.id.etx_desc)).setText("本周检修电梯2部");
        sent.get().findViewById(R.id.button).performClick();
        waitFor(sent.get()::isFinishing);
        sent.pause().stop().destroy();

        ActivityController<PlanAddActivity> left = Robolectric.buildActivity(PlanAddActivity.class, new Intent()).setup();
        ((EditText) left.get().findViewById(R.id.etx_desc)).setText("下周培训新员工");
        // This form is only left, never sent, so whatever it keeps on leaving is what the third
        // form reads back.
        left.pause().stop().destroy();

        ActivityController<PlanAddActivity> again = Robolectric.buildActivity(PlanAddActivity.class, new Intent()).setup();
        EditText desc = again.get().findViewById(R.id.etx_desc);
        assertEquals("下周培训新员工", desc.getText().toString());
        // the next test opens an empty form
        desc.setText("");
        // Destroyed only after the field is blanked, so the kept draft is empty.
        again.pause().stop().destroy();
    }

    @Test
    public void otherStaffSummaryOpensTheirPlans() {
        PlanOtherActivity others = Robolectric.buildActivity(PlanOtherActivity.class, new Intent()).setup().get();
        ListView list = others.findViewById(R.id.pts_list);
        // The adapter check keeps text(list) from running before the list has one.
        waitFor(() -> list.getAdapter() != null && text(list).contains("李强"));
        assertTrue(text(list).contains("下周检查地下车库水泵"));

        tapRow(list, 0);
        Intent detail = started(others, PlanDetailActivity.class);
        // The first row belongs to the member with id 2, and that id travels in the userId extra.
        assertEquals(2, detail.getIntExtra("userId", 0));
        PlanDetailActivity a = Robolectric.buildActivity(PlanDetailActivity.class, detail).setup().get();
        waitFor(() -> text(a).contains("李强") && text(a).contains("本周完成维修工单12件"));
    }
}
