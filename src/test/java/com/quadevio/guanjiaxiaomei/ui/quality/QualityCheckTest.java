/*
 * Drives the quality-check and rectification-plan screens under Robolectric against the server
 * that login() returns in setUp. Each test pushes a screen's submit button through its validation
 * toasts in the order the screen raises them. It then checks what the server's store holds once
 * the screen has finished. The first test rates an event item and reads it back through item().
 * The other two create a plan, reopen it on the adjust screen, and confirm that a plan submitted
 * unedited is refused.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.RectPlanSubVO;
import com.quadevio.guanjiaxiaomei.view.flow.TagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.click;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.login;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tap;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.text;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.waitFor;
import static org.junit.Assert.assertEquals;

/** Quality management (tool code 31): checking an item of an event, rectification plans. */
@RunWith(RobolectricTestRunner.class)
public class QualityCheckTest {
    /**
     * Set in setUp before each test; its store receives what the screens submit and is what every
     * assertion reads.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    /**
     * Scans the stored quality items of qcId 1 and returns the one whose bizId matches. It
     * compares both sides as strings, so a stored 701 matches whether it is held as Integer, Long
     * or String. It returns null when no item matches.
     */
    private Map<String, Object> item(long bizId) {
        for (Map<String, Object> i : server.store.where("qualityItems", "qcId", 1)) {
            if (String.valueOf(i.get("bizId")).equals(String.valueOf(bizId))) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void ratedCheckIsStoredForTheEventItem() {
        // The extras name the event (biz_id 701) and qc_id 1, the same pair item() looks up after
        // the submit.
        Intent intent = new Intent().putExtra("biz_id", 701L).putExtra("biz_type", "REPAIR")
                .putExtra("operate_type", "立即品检").putExtra("qc_id", 1);
        QualityFulfilActivity a = Robolectric.buildActivity(QualityFulfilActivity.class, intent).setup().get();

        // With no rating set, the rating prompt comes first, before any label or content check.
        click(a, R.id.btn_submit);
        assertEquals("请评价完成情况", ShadowToast.getTextOfLatestToast());

        ((RatingBar) a.findViewById(R.id.rb_ratings)).setRating(2);
        // The labels for a rating arrive asynchronously, so the test waits until a known label
        // shows before submitting again.
        waitFor(() -> text(a.findViewById(R.id.flow_layout)).contains("处理及时"));
        click(a, R.id.btn_submit);
        // At two stars with nothing typed, the content prompt comes. At four stars below, the
        // label prompt comes first, so which check runs first depends on the rating.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // the labels of 4 stars replace those of 2 stars (and their selection) when their answer comes
        TagFlowLayout labels = a.findViewById(R.id.flow_layout);
        // The two-star adapter is kept because the same label text appears at both ratings. The
        // wait below can only tell that the four-star labels have arrived by seeing a different
        // adapter.
        TagAdapter<?> twoStars = labels.getAdapter();
        ((RatingBar) a.findViewById(R.id.rb_ratings)).setRating(4);
        // The rating text changes at once, without waiting for the server's answer.
        assertEquals("较好", ((TextView) a.findViewById(R.id.tv_rate)).getText().toString());
        waitFor(() -> labels.getAdapter() != twoStars && text(labels).contains("处理及时"));
        click(a, R.id.btn_submit);
        assertEquals("请选择品检结果类型", ShadowToast.getTextOfLatestToast());

        // Selects the label on the four-star adapter, since any selection on the two-star one was
        // replaced along with it.
        tap(a.findViewById(R.id.flow_layout), "处理及时");
        ((EditText) a.findViewById(R.id.et_content)).setText("维修及时,业主满意");
        click(a, R.id.btn_submit);
        // The screen finishes only once the check is accepted, so the store is read after that.
        waitFor(a::isFinishing);
        Map<String, Object> checked = item(701);
        // The stored item is marked checked and keeps the star count, 4, as its result.
        assertEquals("1", String.valueOf(checked.get("checked")));
        assertEquals("4", String.valueOf(checked.get("checkResult")));
        assertEquals("维修及时,业主满意", checked.get("checkContent"));
    }

    /** Picks a finish date in the screen's date wheel, as the user does. */
    private static void pickDate(android.app.Activity a, int daysFromToday) {
        // Opens the date wheel. The popup is then taken from the activity's private
        // mTimePopupWindow field, the only handle the test has on it.
        click(a, R.id.rl_choose_finish_time);
        TimePopupWindow picker = ReflectionHelpers.getField(a, "mTimePopupWindow");
        // Today plus daysFromToday: 0 gives today itself and 3 gives three days ahead.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        picker.setTime(c.getTime());
        // Confirms the wheel, as the user's confirm button would.
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> true);
    }

    @Test
    public void rectificationPlanIsLaunchedAndAdjusted() {
        // Started with an empty intent, so the screen creates a new plan rather than editing one.
        RectificationPlanAddActivity add = Robolectric.buildActivity(RectificationPlanAddActivity.class, new Intent()).setup().get();
        ((EditText) add.findViewById(R.id.et_title)).setText("楼道堆物整改");
        // With only a title, the submit asks for the plan content.
        click(add, R.id.submit);
        assertEquals("请填入整改计划内容", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_content)).setText("清理各楼栋楼道堆放的杂物");
        // Today is rejected as soon as it is picked, and no date is kept, so the next submit still
        // asks for a time.
        pickDate(add, 0);
        assertEquals("计划完成时间必须在今天之后", ShadowToast.getTextOfLatestToast());
        click(add, R.id.submit);
        assertEquals("请选择整改计划时间", ShadowToast.getTextOfLatestToast());

        pickDate(add, 3);
        // The displayed date text is kept to compare with the stored plan's pct field.
        String day = ((TextView) add.findViewById(R.id.tv_finish_time)).getText().toString();
        click(add, R.id.submit);
        waitFor(add::isFinishing);
        // The plan is stored as a task whose prefixContent holds the title. It has bizType RP and
        // starts in the waiting-for-rectification status.
        Map<String, Object> plan = server.store.find("tasks", "prefixContent", "楼道堆物整改");
        assertEquals("RP", plan.get("bizType"));
        assertEquals("待整改", plan.get("statusName"));
        assertEquals(day, plan.get("pct"));

        // The stored id ties the adjust screen to this same task. The content edit below is then
        // read from the map fetched above.
        long id = ((Number) plan.get("id")).longValue();
        // Rebuilds the plan as the adjust screen receives it: title, content, an empty picture
        // list, the picked date and the task id.
        RectPlanSubVO vo = new RectPlanSubVO("楼道堆物整改", "清理各楼栋楼道堆放的杂物", new ArrayList<String>(), day, id);
        RectificationPlanAdjustActivity adjust = Robolectric.buildActivity(RectificationPlanAdjustActivity.class,
                new Intent().putExtra("plan_data", vo)).setup().get();
        assertEquals("楼道堆物整改", ((TextView) adjust.findViewById(R.id.tv_title)).getText().toString());
        // Submitting with nothing changed is refused with the no-adjustment toast.
        click(adjust, R.id.btn_submit);
        assertEquals("没有进行任何调整", ShadowToast.getTextOfLatestToast());

        ((EditText) adjust.findViewById(R.id.et_content)).setText("清理楼道杂物并张贴告示");
        click(adjust, R.id.btn_submit);
        waitFor(adjust::isFinishing);
        assertEquals("清理楼道杂物并张贴告示", plan.get("content"));
    }

    /** A plan with no finish date and no pictures, submitted as it came, is reported as unchanged. */
    @Test
    public void planWithoutDateOrPicturesIsUnchangedWhenNothingIsEdited() {
        // Pictures and date are null here, unlike the empty list above, and the unchanged check
        // must still treat the plan as unedited.
        RectPlanSubVO vo = new RectPlanSubVO("楼道堆物整改", "清理各楼栋楼道堆放的杂物", null, null, 1L);
        RectificationPlanAdjustActivity adjust = Robolectric.buildActivity(RectificationPlanAdjustActivity.class,
                new Intent().putExtra("plan_data", vo)).setup().get();
        click(adjust, R.id.btn_submit);
        assertEquals("没有进行任何调整", ShadowToast.getTextOfLatestToast());
    }
}
