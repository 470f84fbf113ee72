package com.quadevio.guanjiaxiaomei.ui.scroe;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.click;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.login;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tapDialog;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.text;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding or deducting a score (tool code 18) and the score record its notice opens. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    private StubServer server;

    @Before
    public void setUp() {
        // login returns the stub server whose store the test reads afterwards.
        server = login();
    }

    @Test
    public void deductionFromAPersonIsRecorded() {
        // Type 2 opens the deduction form, as its negative options show.
        AddDeductScoreActivity a = Robolectric.buildActivity(AddDeductScoreActivity.class,
                new Intent().putExtra("uid", 1).putExtra("type", 2)).setup().get();
        CheckBox small = a.findViewById(R.id.cb_score_small);
        // The score options come from the server, so the test waits for their labels.
        waitFor(() -> "-2".equals(small.getText().toString()));
        assertEquals("-5", ((CheckBox) a.findViewById(R.id.cb_score_big)).getText().toString());
        // The small option is checked by default.
        assertTrue(small.isChecked());

        // With no target chosen, submitting only shows a toast.
        click(a, R.id.btn_add_deduct_score);
        assertEquals("请选择扣分对象", ShadowToast.getTextOfLatestToast());

        click(a, R.id.rl_selected_layout);
        // The chooser is started for a result, and its answer is given by hand.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PeopleChooseActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("ids", "2").putExtra("names", "李强"));
        assertEquals("李强", ((TextView) a.findViewById(R.id.tv_names_sections)).getText().toString());

        // Picking the big option makes -5 the value recorded.
        click(a, R.id.cb_score_big);
        ((EditText) a.findViewById(R.id.et_content)).setText("值班脱岗");
        click(a, R.id.btn_add_deduct_score);
        tapDialog("确定");
        waitFor(a::isFinishing);
        // The record is found by its reason, because the server assigns its id.
        Map<String, Object> score = server.store.find("scores", "reason", "值班脱岗");
        assertEquals(-5, ((Number) score.get("score")).intValue());
        assertEquals(2, ((Number) score.get("objectId")).intValue());
        assertEquals("PERSON", score.get("objectType"));

        // 李强's notice opens the score it records, and is read then
        Map<String, Object> notice = server.store.find("notices", "referId", score.get("id"));
        // Compared as strings, so a number or a string in the store both match.
        assertEquals("2", String.valueOf(notice.get("userId")));
        assertEquals("1", String.valueOf(notice.get("referType")));
        // The notice's referId opens its score record, and notice_id lets the screen mark that
        // notice read.
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, new Intent()
                .putExtra("referId", ((Number) notice.get("referId")).intValue())
                .putExtra("notice_id", ((Number) notice.get("id")).intValue())).setup().get();
        waitFor(() -> "-5".equals(((TextView) detail.findViewById(R.id.tv_score_value)).getText().toString()));
        // notice is the store's own map, so polling it sees readStatus change once the screen has
        // reported the notice read.
        waitFor(() -> "1".equals(String.valueOf(notice.get("readStatus"))));
    }

    @Test
    public void scoreRecordShowsValueGiverAndReason() {
        // With notice_id -1 and is_read true, there is no notice to mark.
        ScoreDetailActivity a = Robolectric.buildActivity(ScoreDetailActivity.class,
                new Intent().putExtra("referId", 801).putExtra("notice_id", -1).putExtra("is_read", true)).setup().get();
        // Positive scores are shown with a plus sign.
        waitFor(() -> "+2".equals(((TextView) a.findViewById(R.id.tv_score_value)).getText().toString()));
        assertTrue(text(a).contains("王晓梅"));
        assertTrue(text(a).contains("夜间巡逻认真"));
    }
}
