/*
 * Robolectric tests for the QR code screens, run against the server that TestServer.start() brings
 * up, with results checked by reading its store. Three flows are covered: the code list opening a
 * code's devices, ticked devices being linked to a code, and a code's title being renamed after a
 * confirmation dialog. Each activity loads its data asynchronously, so every check first waits
 * until the adapter or text it needs is filled. The server field and the zone are set in setUp,
 * before any activity is built.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import static com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivityTest.tap;
import static com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Device QR codes: the list opened from the device screen's QR icon, a code's devices, its title. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeManagerActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The zone is set before any activity in the tests is built, so it is already in place
        // when the screens start.
        LoginUtils.getInstance().setZoneId(1);
    }

    /** Clicks the view showing the text, as the user taps a dialog button. */
    static boolean clickText(View v, String text) {
        // Depth-first search in child order. When a match has no click listener, performClick
        // returns false, so the search goes on to later siblings instead of stopping there.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void codeListOpensTheDevicesOfACode() throws Exception {
        QRCodeManagerActivity a = Robolectric.buildActivity(QRCodeManagerActivity.class, new Intent()).setup().get();
        ListView list = a.findViewById(R.id.lv_device_use_record);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convertView builds a new row view, so the row's text can be read
        // even if the ListView has not laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        // The expected title comes from the store and not from a literal, so the assertion follows
        // the data that qrId 1 holds.
        assertEquals(server.store.find("qrCodes", "qrId", 1).get("qrTitle"),
                ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("已关联设备: 2", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // The first row is expected to be qrId 1. Robolectric only records the started intent, so
        // the edit screen is then built by hand from that intent.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QRCodeEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("qrId", 0));

        QRCodeEditActivity e = Robolectric.buildActivity(QRCodeEditActivity.class, next).setup().get();
        ListView devices = e.findViewById(R.id.lv_device_list_slide_scan);
        // Two devices are expected, which matches the count of 2 that the list row shows for this
        // code.
        waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 2);
    }

    @Test
    public void tickedDevicesAreLinkedToTheCode() throws Exception {
        QRCodeLinkEquipmentActivity a = Robolectric.buildActivity(QRCodeLinkEquipmentActivity.class,
                new Intent().putExtra("qrId", 2)).setup().get();
        ListView list = a.findViewById(R.id.lv_device_list_slide_scan);
        // At least three rows are required, so at least one row stays unticked when only the first
        // two are clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        for (int i = 0; i < 2; i++) {
            CheckBox tick = list.getAdapter().getView(i, null, list).findViewById(R.id.cb_link_to_qrId);
            tick.performClick();
        }
        // Runs the work that the clicks posted to the main looper, so the footer text is updated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选择(2)", ((TextView) a.findViewById(R.id.btn_foot_left)).getText().toString());

        tap(a.findViewById(R.id.btn_foot_right));
        // This is a substring check on the stored value. A missing field becomes "null" and never
        // matches. Device 1 is then checked without waiting, on the basis that both links are
        // written by the same save.
        waitFor(() -> String.valueOf(server.store.find("devices", "id", 2).get("qrIds")).contains("2"));
        assertTrue(String.valueOf(server.store.find("devices", "id", 1).get("qrIds")).contains("2"));
    }

    @Test
    public void newTitleIsSavedAfterConfirming() throws Exception {
        Intent intent = new Intent().putExtra("qrId", 1);
        QRCodeTitleEditActivity a = Robolectric.buildActivity(QRCodeTitleEditActivity.class, intent).setup().get();
        TextView old = a.findViewById(R.id.tv_old_title);
        // The "" + turns the stored title into a String even when it is null.
        waitFor(() -> old.getText().toString().contains("" + server.store.find("qrCodes", "qrId", 1).get("qrTitle")));

        tap(a.findViewById(R.id.btn_save));
        // Saving with an empty new title gives only this toast, so no dialog is checked at this
        // point.
        assertEquals("请输入新标题", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_device_new_title)).setText("1栋机房");
        tap(a.findViewById(R.id.btn_save));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The save opens a confirmation dialog, and its button is found by text in the dialog's
        // decor view.
        assertTrue(clickText(dialog.getWindow().getDecorView(), "确认"));
        waitFor(() -> "1栋机房".equals(server.store.find("qrCodes", "qrId", 1).get("qrTitle")));
        // After the title is stored, the screen is expected to close itself.
        waitFor(a::isFinishing);
    }
}
