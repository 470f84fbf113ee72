package com.quadevio.guanjiaxiaomei.ui.message;

import android.widget.EditText;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static org.junit.Assert.assertFalse;

/** Job 5: messages (work notices and comments) and the zone's notices with their search. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        TestServer.start();
        ApprovalTest.login();
    }

    @Test
    public void unreadWorkNoticesAreListedThenTheHistory() {
        MessageActivityNew messages = Robolectric.buildActivity(MessageActivityNew.class).setup().get();
        waitFor(() -> text(messages).contains("您有一条新的报修任务"));
        assertFalse(text(messages).contains("上月积分已发放"));
        messages.findViewById(R.id.lv_msg_list);
        MessageFragment work = (MessageFragment) messages.getSupportFragmentManager().getFragments().get(0);
        work.getView().findViewById(R.id.tv_get_history).performClick();
        waitFor(() -> text(messages).contains("上月积分已发放"));
    }

    @Test
    public void noticesAreSearchedByText() {
        GongGaoListActivity notices = Robolectric.buildActivity(GongGaoListActivity.class).setup().get();
        waitFor(() -> text(notices).contains("停水通知") && text(notices).contains("消防演练"));
        ((EditText) notices.findViewById(R.id.et_input)).setText("消防");
        notices.findViewById(R.id.iv_search_icon).performClick();
        waitFor(() -> !text(notices).contains("停水通知"));
        waitFor(() -> text(notices).contains("消防演练"));
    }
}
