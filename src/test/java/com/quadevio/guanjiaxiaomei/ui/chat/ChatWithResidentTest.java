/*
 * Robolectric tests for chatting with a resident. They cover starting a chat from the house
 * screen, sending a reply, paging older messages after a failed request, and saving quick replies.
 * Each test starts the test server, keeps its Store to seed rows and read what the app saved, and
 * sets zone 1 before any screen opens. The local waitFor drains the main looper while it polls, so
 * answers from background requests reach the views. rowText reads a list row by building it from
 * the adapter.
 */
package com.quadevio.guanjiaxiaomei.ui.chat;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.resident.HouseMessageActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with a resident (opened from the house screen) and the quick replies it offers. */
@RunWith(RobolectricTestRunner.class)
public class ChatWithResidentTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestServer.start().store;
        LoginUtils.getInstance().setZoneId(1);
    }

    /**
     * Polls up to 200 times with a 50 ms sleep each, about 10 s in all, and runs queued
     * main-thread work after every sleep. A final assert checks the condition once more and fails
     * if it still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String rowText(ListView list, int position) {
        // Asks the adapter for a new row view instead of a laid-out child, so rows that are not on
        // screen can be read too.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void replyIsSentAndShownInConversation() throws Exception {
        HouseMessageActivity house = Robolectric.buildActivity(HouseMessageActivity.class,
                new Intent().putExtra("houseInfoId", 301)).setup().get();
        LinearLayout people = house.findViewById(R.id.ll_person_container);
        waitFor(() -> people.getChildCount() == 2);
        // The first person's chat button starts the chat. Its intent must carry the house id, and
        // the chat activity is built from that intent.
        people.getChildAt(0).findViewById(R.id.iv_2_chat).performClick();
        Intent intent = shadowOf(house).getNextStartedActivity();
        assertEquals(301, intent.getIntExtra("houseId", 0));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.pts_list);
        // The conversation holds one message from the store once the load answers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("门口的路灯坏了", rowText(list, 0));
        // the server's time is in seconds, as the rows the screen adds itself
        View first = list.getAdapter().getView(0, null, list);
        // Checks the month and day part of the first row's time label.
        assertTrue(((TextView) first.findViewById(R.id.tv_time)).getText().toString().contains("12-13"));

        ((EditText) chat.findViewById(R.id.etx_content)).setText("已安排维修");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent reply is appended as the second row, and the store's last message for household
        // 401 carries the same text.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("已安排维修", rowText(list, 1));
        List<Map<String, Object>> sent = store.where("chatMessages", "householdId", 401);
        assertEquals("已安排维修", sent.get(sent.size() - 1).get("content"));
    }

    @Test
    public void olderPageFailedToLoadIsAskedForAgain() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Copies the existing message of household 401 into a new map, so the store's own row
            // is left unchanged. It then inserts 20 numbered copies, giving 21 messages in all.
            Map<String, Object> row = new HashMap<>(store.find("chatMessages", "householdId", 401));
            row.put("content", "第" + i + "条");
            store.insert("chatMessages", row);
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("uid", 401).putExtra("houseId", 301)).setup().get();
        ListView list = chat.findViewById(R.id.pts_list);
        // The first page shows 20 of the 21 messages, so one older message is left for the pull.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        XRefreshView pull = chat.findViewById(R.id.rv_chat_refresh_view);
        // the pull for the older page cannot reach the server; nothing listens on port 1
        String server = System.getProperty("app.server");
        // The saved property is put back after the failure, so the second pull reaches the test
        // server.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        pull.startRefresh();
        // The failure shows up in a dialog whose text contains the load-failed message.
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("加载失败"));
        System.setProperty("app.server", server);
        pull.startRefresh();
        // The retry brings the remaining message, giving 21 rows with the original message at the
        // top.
        waitFor(() -> list.getAdapter().getCount() == 21);
        assertEquals("门口的路灯坏了", rowText(list, 0));
    }

    @Test
    public void quickReplyIsSavedAndEmptyOneRefused() throws Exception {
        // An empty reply is refused with a toast, and a filled one is saved to commonPhrases.
        ChatUseAddActivity add = Robolectric.buildActivity(ChatUseAddActivity.class, new Intent()).setup().get();
        ((EditText) add.findViewById(R.id.etx_desc)).setText("");
        add.findViewById(R.id.button).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.etx_desc)).setText("稍后给您回电");
        add.findViewById(R.id.button).performClick();
        waitFor(() -> store.find("commonPhrases", "content", "稍后给您回电") != null);

        ChatUseActivity use = Robolectric.buildActivity(ChatUseActivity.class, new Intent().putExtra("name", "管家")).setup().get();
        ListView list = use.findViewById(R.id.pts_list);
        // After the save, the quick-reply list shows two phrases.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }
}
