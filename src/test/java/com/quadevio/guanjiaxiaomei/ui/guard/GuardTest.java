/*
 * Robolectric tests for the security-post screens, run against the TestServer store. They go from
 * the zone's post list to a post's detail, act on comments through the detail screen's
 * OptionsPopupWindow, which is read by reflection from its mBottomWindow field, and write comments
 * and replies on ReplayCommentActivity. Each screen that a tap starts is captured with
 * waitForStart and then built by hand from that intent. Results are checked both on screen and in
 * the store's guard_items and guard_comments rows. The last test publishes a pinned post with vote
 * options in zone 2 and checks how the list and detail screens show it.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.VoteData;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: security posts (tools code 24): the zone's list, a post's detail with its comments, a reply, a dispatch, a deletion. */
@RunWith(RobolectricTestRunner.class)
public class GuardTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The server is started first, and the login comes after it.
        ApprovalTest.login();
    }

    @Test
    public void listOpensThePostAndAReplyIsKept() {
        GuardHomeListActivity list = Robolectric.buildActivity(GuardHomeListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.guard_list);
        waitFor(() -> text(list).contains("是否增设充电桩"));
        // Row 0 is the post whose title was just awaited, and its detail screen is opened from the
        // recorded intent.
        clickRow(rows, 0);
        GuardHomeDetailActivity detail = Robolectric.buildActivity(GuardHomeDetailActivity.class,
                waitForStart(list, GuardHomeDetailActivity.class)).setup().get();
        waitFor(() -> text(detail).contains("同意增设"));
        assertTrue(text(detail).contains("李四"));

        // a comment not handled yet offers its actions: pinning it
        tap(detail.getWindow().getDecorView(), "同意增设");
        // The same popup instance is reused for every later comment action in this test.
        OptionsPopupWindow actions = ReflectionHelpers.getField(detail, "mBottomWindow");
        assertTrue(actions.isShowing());
        // Option index 3, once submitted, sets isStick on comment 901. That is the effect awaited
        // below.
        actions.setSelectOptions(3);
        actions.getContentView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "置顶".equals(server.store.find("guard_comments", "id", 901).get("isStick")));

        // a reply to the comment shows as one
        ReplayCommentActivity.navTo(detail, 801, 901, 1, "李四");
        // navTo only records the intent, so the reply screen is built from what waitForStart
        // captured.
        ReplayCommentActivity reply = Robolectric.buildActivity(ReplayCommentActivity.class,
                waitForStart(detail, ReplayCommentActivity.class)).setup().get();
        ((EditText) reply.findViewById(R.id.content)).setText("周末前装好");
        reply.findViewById(R.id.submit).performClick();
        // Submitting opens a confirmation dialog, and win_sure is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.win_sure).performClick();
        // The reply is expected to show on the detail screen, which stays alive while the reply
        // screen runs.
        waitFor(() -> text(detail).contains("回复李四：周末前装好"));
        // The store keeps commentCount as a string, so it is compared with "2" and not with 2.
        assertEquals("2", server.store.find("guard_items", "id", 801).get("commentCount"));

        // dispatched as a task (the task screen hands on the new task's id), the comment shows it and is handled
        tap(detail.getWindow().getDecorView(), "同意增设");
        // The popup that the tap opened is closed, and the event that the task screen sends is
        // then posted by hand with the new task id 501.
        actions.dismiss();
        RxBus.getDefault().postEvent("rx_bus_repari_info_discloseforcomment", 501);
        waitFor(() -> text(detail).contains("任务：" + server.store.find("tasks", "id", 501).get("content")));
        tap(detail.getWindow().getDecorView(), "同意增设");
        // Once a comment has been dispatched, tapping it gives this toast instead of opening the
        // actions popup.
        assertEquals("你已经对评论处理过了", ShadowToast.getTextOfLatestToast());

        // deleting the reply takes it off the post's count
        tap(detail.getWindow().getDecorView(), "回复李四：周末前装好");
        // Option index 4 removes the reply. The check below shows that the post's count drops back
        // to "1".
        actions.setSelectOptions(4);
        actions.getContentView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !text(detail).contains("周末前装好"));
        assertEquals("1", server.store.find("guard_items", "id", 801).get("commentCount"));
    }

    @Test
    public void aCommentThatMentionsAReplyShowsAsWritten() {
        // The detail screen is opened directly with GUARD_TYPE 1 and ITEM_ID 801, without going
        // through the list.
        GuardHomeDetailActivity detail = Robolectric.buildActivity(GuardHomeDetailActivity.class,
                new Intent().putExtra("GUARD_TYPE", 1).putExtra("ITEM_ID", 801)).setup().get();
        waitFor(() -> text(detail).contains("同意增设"));
        // A reply target of 0 and an empty name make the text a plain comment on post 801.
        ReplayCommentActivity.navTo(detail, 801, 0, 1, "");
        ReplayCommentActivity comment = Robolectric.buildActivity(ReplayCommentActivity.class,
                waitForStart(detail, ReplayCommentActivity.class)).setup().get();
        ((EditText) comment.findViewById(R.id.content)).setText("注:已回复业主");
        comment.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.win_sure).performClick();
        // The comment text contains a colon and is expected to show exactly as it was written.
        waitFor(() -> text(detail).contains("注:已回复业主"));
    }

    @Test
    public void aPinnedPostShowsItsAuthorPinAndVoteOptions() {
        LoginUtils.getInstance().setZoneId(2); // the list shows this zone's posts only
        PublishDiscussActivity publish = Robolectric.buildActivity(PublishDiscussActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_special_title)).setText("是否更换门禁");
        ((EditText) publish.findViewById(R.id.et_special_content)).setText("东门门禁老化");
        ((SwitchButton) publish.findViewById(R.id.switchButton)).setChecked(true);
        // Vote settings are handed back as if they came from the settings screen that rl_seting
        // starts for a result.
        VoteData vote = new VoteData();
        vote.title = "是否同意";
        vote.type = "单选";
        vote.starttime = "立即";
        vote.endtime = "无";
        vote.votes = Arrays.asList("同意更换", "暂不更换");
        publish.findViewById(R.id.rl_seting).performClick();
        // The captured request is answered with RESULT_OK and the vote data under the "data"
        // extra.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("data", vote));
        publish.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.win_sure).performClick();
        // The post counts as published once the store holds a guard item with this title.
        waitFor(() -> server.store.find("guard_items", "title", "是否更换门禁") != null);

        GuardHomeListActivity list = Robolectric.buildActivity(GuardHomeListActivity.class).setup().get();
        waitFor(() -> text(list).contains("是否更换门禁"));
        // The expected author is read from the user store, so the check does not depend on a
        // literal name.
        String author = String.valueOf(server.store.find("users", "userId", 1).get("name"));
        assertTrue(text(list).contains(author + " 置顶"));
        // No "null" text may appear anywhere in the list.
        assertFalse(text(list).contains("null"));
        // The post from zone 1 must not appear while the zone is set to 2.
        assertFalse(text(list).contains("是否增设充电桩"));
        clickRow(list.findViewById(R.id.guard_list), 0);
        GuardHomeDetailActivity detail = Robolectric.buildActivity(GuardHomeDetailActivity.class,
                waitForStart(list, GuardHomeDetailActivity.class)).setup().get();
        waitFor(() -> text(detail).contains("暂不更换"));
        // No votes have been cast yet, so the options show 0%.
        assertTrue(text(detail).contains("0%"));
    }
}
