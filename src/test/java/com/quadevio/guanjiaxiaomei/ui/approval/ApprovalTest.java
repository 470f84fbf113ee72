/*
 * Exercises the general approval screens under Robolectric, as user 1, against a server started
 * for each test. fillIn builds the screen for starting an approval and sets the content and type
 * views directly. One test adds an approver through the picker, confirms the dialog, follows the
 * detail screen that opens and checks the stored approval. Another submits without an approver.
 * The last opens the pending list and the detail of approval 501, whose text it expects in the
 * server's data.
 */
package com.quadevio.guanjiaxiaomei.ui.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.repositry.LoginDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: general approvals: start one (tools code 17), the approver's pending list and the detail. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
    /**
     * A fresh server per test; the submit test reads the saved approval from its store.
     */
    private StubServer server;

    /** Logs in as the seeded user 1 through the app's own login call. */
    public static void login() {
        // Blocks for the first emission of the login call and saves the returned info, so screens
        // built afterwards see a logged-in user; OneKeyAlarmTest calls it too, hence public
        // static.
        LoginUtils.getInstance().saveLoginInfo(LoginDataSource.getInstance()
                .login("13800000001", MD5Util.md5("123456")).toBlocking().first());
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        login();
    }

    private InitiateGeneralApprovalActivity fillIn() {
        // The fields are set on the views after setup, with no typing and no input method
        // involved.
        InitiateGeneralApprovalActivity a = Robolectric.buildActivity(InitiateGeneralApprovalActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.content)).setText("下周一请假一天");
        ((TextView) a.findViewById(R.id.tv_approval_type)).setText("请假");
        return a;
    }

    @Test
    public void anApprovalWithItsApproverIsSubmittedAndOpened() {
        InitiateGeneralApprovalActivity a = fillIn();
        // the add cell opens the people picker, which answers with one person
        ((ViewGroup) a.findViewById(R.id.id_add_person_grid)).getChildAt(0).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The stored approver string checked below is expected as "2,": this id followed by a
        // comma.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("ids", 2).putExtra("names", "李师傅"));
        assertTrue(text(a).contains("李师傅"));
        // Runs the main-thread work queued by the answer before the submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_submit_approval).performClick();
        // Submitting first asks for confirmation in a dialog; win_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.win_sure).performClick();

        // A one-slot array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] toDetail = new Intent[1];
        // getNextStartedActivity consumes each intent it returns, so polling skips past any other
        // screens started before the detail.
        waitFor(() -> (toDetail[0] = shadowOf(a).getNextStartedActivity()) != null
                && toDetail[0].getComponent().getClassName().equals(GeneralApprovalDetailActivity.class.getName()));
        Map<String, Object> saved = server.store.find("approvals", "content", "下周一请假一天");
        assertEquals("2,", saved.get("approvalUserIdStr"));
        assertEquals("2", String.valueOf(saved.get("type")));
        GeneralApprovalDetailActivity detail = Robolectric.buildActivity(GeneralApprovalDetailActivity.class, toDetail[0])
                .setup().get();
        waitFor(() -> text(detail).contains("下周一请假一天"));
    }

    @Test
    public void anApprovalWithoutApproverIsRefused() {
        InitiateGeneralApprovalActivity a = fillIn();
        a.findViewById(R.id.btn_submit_approval).performClick();
        assertEquals("请添加审批人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePendingListOpensADetailWithTheApproverButtons() {
        // is_my_initiate false asks for the approvals waiting on this user rather than the ones
        // this user started.
        ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class,
                new Intent().putExtra("is_my_initiate", false)).setup().get();
        waitFor(() -> text(list).contains("周五调休一天"));
        // The detail is built directly from approval id 501 instead of by tapping the list row.
        GeneralApprovalDetailActivity detail = Robolectric.buildActivity(GeneralApprovalDetailActivity.class,
                new Intent().putExtra(GeneralApprovalDetailActivity.APPROVAL_ID, 501L)).setup().get();
        // Waits for the approver button text, which shows only once the detail has loaded; SP501
        // is the reference the test expects on it.
        waitFor(() -> text(detail).contains("同意"));
        assertTrue(text(detail).contains("SP501"));
    }
}
