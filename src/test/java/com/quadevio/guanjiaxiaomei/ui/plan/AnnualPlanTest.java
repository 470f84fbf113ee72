/*
 * Both tests log in against a stub server and read back from its tasks store what the screens
 * sent. The add test walks the form's checks in order: missing content, then missing completion
 * month, then a month chosen in the picker and a confirming dialog, after which the stored task
 * must be a PLAN with that month and user 1 as executor. The start test loads an existing plan by
 * id, replaces its principal through the people chooser's result, marks it urgent and starts it,
 * after which the stored task is under way, urgent and assigned to the chosen id.
 */
package com.quadevio.guanjiaxiaomei.ui.plan;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.plan.rect.RectifyPlanAddActivity;
import com.quadevio.guanjiaxiaomei.ui.plan.rect.RectifyPlanStartActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.click;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.login;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tapDialog;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Annual plans (tool code 26, task list of type PLAN): adding a plan, starting one. */
@RunWith(RobolectricTestRunner.class)
public class AnnualPlanTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
    }

    @Test
    public void addedPlanIsAssignedToTheUserWithItsMonth() {
        RectifyPlanAddActivity a = Robolectric.buildActivity(RectifyPlanAddActivity.class, new Intent()).setup().get();
        // Before anything is touched the principal is already filled with the signed-in user's
        // name.
        assertEquals("王晓梅", ((TextView) a.findViewById(R.id.tv_assign_principal)).getText().toString());
        click(a, R.id.btn_foot_add);
        // Content is checked first: pressing add on the empty form names only the content.
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_plan_content)).setText("检修二号楼消防水泵");
        click(a, R.id.btn_foot_add);
        assertEquals("请选择计划完成时间", ShadowToast.getTextOfLatestToast());

        click(a, R.id.rl_plan_completed_time);
        // The picker lives in the private field pwOptionsTime and is taken by reflection.
        OptionsPopupWindow months = ReflectionHelpers.getField(a, "pwOptionsTime");
        // Index 1 of the first column and index 2 of the second: the expected text below ties
        // these to next year and the month "03".
        months.setSelectOptions(1, 2);
        months.getContentView().findViewById(R.id.btnSubmit).performClick();
        // Built from the current year plus one, so the expectation follows the clock the picker
        // itself uses.
        String month = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-03";
        assertEquals(month, ((TextView) a.findViewById(R.id.tv_plan_complete_time)).getText().toString());

        click(a, R.id.btn_foot_add);
        tapDialog("确认");
        // Finishing is taken as the sign that the server has answered the save.
        waitFor(a::isFinishing);
        Map<String, Object> plan = server.store.find("tasks", "content", "检修二号楼消防水泵");
        assertEquals("PLAN", plan.get("bizType"));
        assertEquals(month, plan.get("planCompleteTime"));
        // String.valueOf lets the executor id match whether the store holds it as a number or a
        // string.
        assertEquals("1", String.valueOf(((Map<?, ?>) ((List<?>) plan.get("executorList")).get(0)).get("userId")));
    }

    @Test
    public void startedPlanKeepsItsDetailAndIsUnderWay() {
        RectifyPlanStartActivity a = Robolectric.buildActivity(RectifyPlanStartActivity.class,
                new Intent().putExtra("rectify_id", 1601L)).setup().get();
        EditText content = a.findViewById(R.id.et_plan_content);
        waitFor(() -> "更换小区东区路灯".equals(content.getText().toString()));
        assertEquals("李强", ((TextView) a.findViewById(R.id.tv_assign_principal)).getText().toString());
        assertEquals("工程部", ((TextView) a.findViewById(R.id.tv_depart_names)).getText().toString());

        // another principal, handed back by the people chooser as its String id
        click(a, R.id.rl_assign_principal);
        // The tap must start the people chooser for a result; its intent is taken so the answer
        // can be sent back to it.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PeopleChooseActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser hands ids back as a String, here "1", and the stored executor must come out
        // as that same id.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("ids", "1").putExtra("names", "张明"));
        click(a, R.id.ck_is_urgent);
        click(a, R.id.btn_foot_start);
        tapDialog("确定");
        waitFor(a::isFinishing);
        Map<String, Object> plan = server.store.find("tasks", "id", 1601);
        assertEquals("进行中", plan.get("statusName"));
        // Read as Number so the urgent flag compares the same whatever numeric type the store
        // keeps.
        assertEquals(1, ((Number) plan.get("isUrgent")).intValue());
        assertEquals("1", String.valueOf(((Map<?, ?>) ((List<?>) plan.get("executorList")).get(0)).get("userId")));
    }
}
