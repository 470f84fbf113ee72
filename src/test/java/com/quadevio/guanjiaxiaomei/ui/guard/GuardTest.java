package com.quadevio.guanjiaxiaomei.ui.guard;

import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;

/** Job 1: security posts (tools code 24): the list, a post's detail with its comments, a reply. */
@RunWith(RobolectricTestRunner.class)
public class GuardTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        ApprovalTest.login();
    }

    @Test
    public void listOpensThePostAndAReplyIsKept() {
        GuardHomeListActivity list = Robolectric.buildActivity(GuardHomeListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.guard_list);
        waitFor(() -> text(list).contains("是否增设充电桩"));
        clickRow(rows, 0);
        GuardHomeDetailActivity detail = Robolectric.buildActivity(GuardHomeDetailActivity.class,
                waitForStart(list, GuardHomeDetailActivity.class)).setup().get();
        waitFor(() -> text(detail).contains("同意增设"));

        ReplayCommentActivity.navTo(detail, 801, 0, 1, "");
        ReplayCommentActivity reply = Robolectric.buildActivity(ReplayCommentActivity.class,
                waitForStart(detail, ReplayCommentActivity.class)).setup().get();
        ((EditText) reply.findViewById(R.id.content)).setText("周末前装好");
        reply.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.win_sure).performClick();
        waitFor(() -> server.store.where("guard_comments", "itemId", 801).size() == 2);
        assertEquals("2", server.store.find("guard_items", "id", 801).get("commentCount"));
    }
}
