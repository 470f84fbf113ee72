/*
 * Checks MessageActivityNew's two tabs and GongGaoListActivity against the seeded notices from
 * TestServer, after ApprovalTest.login(). Tab 0 lists unread work notices and loads the history on
 * request, and tab 1 lists comments. Opening a notice starts its record's screen and marks it read
 * on the server, which the test follows through the store. Because the presenters' requests are
 * not seen by Screens.waitForRequests, answered looks inside each presenter's
 * CompositeSubscription by reflection to wait until every request sent has been handled.
 */
package com.quadevio.guanjiaxiaomei.ui.message;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.NoticeVO;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.scroe.ScoreDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForRequests;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertFalse;

/** Job 5: messages (work notices and comments) and the zone's notices with their search. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Its store is read for notices' readStatus.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        ApprovalTest.login();
    }

    @Test
    public void unreadWorkNoticesAreListedThenTheHistory() {
        MessageActivityNew messages = Robolectric.buildActivity(MessageActivityNew.class).setup().get();
        waitFor(() -> text(messages).contains("您有一条新的报修任务"));
        // History entries are not shown until asked for.
        assertFalse(text(messages).contains("上月积分已发放"));
        messages.findViewById(R.id.lv_msg_list);
        // The first fragment is the work-notices tab, whose history link loads older notices.
        MessageFragment work = (MessageFragment) messages.getSupportFragmentManager().getFragments().get(0);
        work.getView().findViewById(R.id.tv_get_history).performClick();
        waitFor(() -> text(messages).contains("上月积分已发放"));
    }

    /**
     * Whether every request the screen's presenter has sent (through Retrofit, which
     * Screens.waitForRequests does not see) has been answered and its answer shown: the presenter
     * keeps each in its CompositeSubscription, and a subscription ends once its answer is handled.
     */
    private static boolean answered(Object screen, String presenter) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there, not in a superclass.
            Field p = screen.getClass().getDeclaredField(presenter);
            p.setAccessible(true);
            Object presenterObject = p.get(screen);
            Field s = presenterObject.getClass().getDeclaredField("mSubscriptions");
            s.setAccessible(true);
            // Reads the private set of subscriptions inside the presenter's CompositeSubscription.
            Field set = CompositeSubscription.class.getDeclaredField("subscriptions");
            set.setAccessible(true);
            @SuppressWarnings("unchecked")
            Set<Subscription> sent = (Set<Subscription>) set.get(s.get(presenterObject));
            // A null set, before anything was sent, counts as all answered.
            for (Subscription request : sent == null ? Collections.<Subscription>emptySet() : sent) {
                if (!request.isUnsubscribed()) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the row of the tab's list showing this text. */
    private static void open(Fragment tab, String content) {
        ListView list = tab.getView().findViewById(R.id.lv_msg_list);
        // Compares each item's content exactly and taps every matching row, not only the first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (content.equals(((NoticeVO) list.getAdapter().getItem(i)).content)) {
                clickRow(list, i);
            }
        }
    }

    @Test
    public void seededMessagesOpenTheirRecordsAndAreReadThen() {
        MessageActivityNew messages = Robolectric.buildActivity(MessageActivityNew.class).setup().get();
        // Both tabs must have loaded before their fragments are used.
        waitFor(() -> text(messages).contains("您有一条新的报修任务") && text(messages).contains("感谢维修师傅"));
        List<Fragment> tabs = messages.getSupportFragmentManager().getFragments();
        open(tabs.get(0), "您有一条新的报修任务");
        TaskDetailActivity repair = Robolectric.buildActivity(TaskDetailActivity.class,
                waitForStart(messages, TaskDetailActivity.class)).setup().get();
        waitFor(() -> text(repair).contains("厨房水龙头漏水"));
        // Comparing as strings accepts the status however the store holds it; 601 is the repair
        // notice's id.
        waitFor(() -> "1".equals(String.valueOf(server.store.find("notices", "id", 601).get("readStatus"))));
        // Once read, the notice leaves tab 0's unread list.
        waitFor(() -> !text(messages).contains("您有一条新的报修任务"));

        open(tabs.get(1), "感谢维修师傅");
        TaskDetailActivity praise = Robolectric.buildActivity(TaskDetailActivity.class,
                waitForStart(messages, TaskDetailActivity.class)).setup().get();
        waitFor(() -> text(praise).contains("感谢维修师傅及时修好水管"));
        // Opening the praise marks it read; once the server has said so, each tab reloads the list
        // it shows (tab 0 its now empty unread list). The history is asked for once those answers
        // are in, as a person sees the screen settle before tapping.
        waitFor(() -> "1".equals(String.valueOf(server.store.find("notices", "id", 603).get("readStatus"))));
        waitFor(() -> answered(praise, "mDetailPersenter"));
        waitForRequests();
        waitFor(() -> answered(tabs.get(0), "mPersenter") && answered(tabs.get(1), "mPersenter"));

        // The history is asked for only now, after both tabs' reloads are in, so a late reload
        // cannot replace the list the history fills.
        tabs.get(0).getView().findViewById(R.id.tv_get_history).performClick();
        waitFor(() -> text(messages).contains("上月积分已发放"));
        open(tabs.get(0), "上月积分已发放");
        ScoreDetailActivity score = Robolectric.buildActivity(ScoreDetailActivity.class,
                waitForStart(messages, ScoreDetailActivity.class)).setup().get();
        waitFor(() -> text(score).contains("夜间巡逻认真"));
    }

    @Test
    public void noticesAreSearchedByText() {
        GongGaoListActivity notices = Robolectric.buildActivity(GongGaoListActivity.class).setup().get();
        waitFor(() -> text(notices).contains("停水通知") && text(notices).contains("消防演练"));
        ((EditText) notices.findViewById(R.id.et_input)).setText("消防");
        notices.findViewById(R.id.iv_search_icon).performClick();
        // The notice that does not match leaves the list first, then the match is checked, so a
        // list not yet refreshed cannot pass.
        waitFor(() -> !text(notices).contains("停水通知"));
        waitFor(() -> text(notices).contains("消防演练"));
    }
}
