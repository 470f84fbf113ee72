/*
 * Checks the consultation list and the zone's phone list against the stub server after a login
 * through the shared helper. The first test goes from the list to the chat, sends a reply, then
 * reopens the list to see the newest message replace the old one. The second test clicks a number
 * row, confirms in the dialog, and inspects the dial intent the screen starts.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.chat.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickRow;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.clickText;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: residents' consultations (tools code 5) open the chat, the list showing its latest message; the zone's numbers are called. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Both screens load data for a logged-in user, so a login is done before each test.
        ApprovalTest.login();
    }

    @Test
    public void aConsultationOpensTheChatWithItsResident() {
        ConsultActivity a = Robolectric.buildActivity(ConsultActivity.class).setup().get();
        waitFor(() -> text(a).contains("门口的路灯坏了"));
        clickRow((ListView) a.findViewById(R.id.pts_list), 0);
        Intent chat = waitForStart(a, ChatActivity.class);
        // The chat is opened for resident 401, with the resident's room passed in nameSmall.
        assertEquals(401, chat.getIntExtra("uid", 0));
        assertEquals("东苑1幢1单元101室", chat.getStringExtra("nameSmall"));

        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        EditText input = c.findViewById(R.id.etx_content);
        input.setText("明天上午来修");
        c.findViewById(R.id.btn_send).performClick();
        // The input box empties once the message has gone; that is the sign used that sending is
        // done before the list is reopened.
        waitFor(() -> input.length() == 0);
        ConsultActivity again = Robolectric.buildActivity(ConsultActivity.class).setup().get();
        // A fresh list activity fetches again; its row must show the reply and no longer the first
        // message.
        waitFor(() -> text(again).contains("明天上午来修") && !text(again).contains("门口的路灯坏了"));
    }

    @Test
    public void aZoneNumberIsDialled() {
        CallActivity a = Robolectric.buildActivity(CallActivity.class).setup().get();
        waitFor(() -> text(a).contains("监控中心"));
        clickRow((ListView) a.findViewById(R.id.pts_list), 1);
        // Row 1 is the second number; its confirm dialog's button is found by its label text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call.
        assertEquals("tel:0571-80000002", dial.getDataString());
    }
}
