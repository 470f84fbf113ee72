package com.quadevio.guanjiaxiaomei.ui.employee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;
import com.quadevio.guanjiaxiaomei.ui.charge.park.Screens;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging a staff member in and reading and tapping the screens of the quality, patrol and staff tools. */
public final class StaffScreens {
    private StaffScreens() {
    }

    /** Starts the server stand-in and stores the login of staff member 1 (王晓梅, zone 1) as LoginActivity does. */
    public static StubServer login() {
        // The JSON has the shape of a login response. Only the fields the tools read are filled
        // in.
        StubServer server = TestServer.start();
        LoginVO vo = new Gson().fromJson("{\"token\":\"t1\",\"user\":{\"userId\":1,\"name\":\"王晓梅\",\"zoneId\":1,"
                + "\"categoryId\":11,\"categoryName\":\"客服部\",\"jobTitleName\":\"客服主管\"}}", LoginVO.class);
        LoginUtils.getInstance().saveLoginInfo(vo);
        return server;
    }

    /** Taps a view of the screen and lets the screen handle it. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main thread before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        Screens.waitFor(condition);
    }

    /** The next activity the screen started, which must be of the given class. */
    public static Intent started(Activity a, Class<?> target) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** All the text a view shows, its children's and its list rows' included. */
    public static String text(View v) {
        return Screens.text(v);
    }

    public static String text(Activity a) {
        return Screens.text(a);
    }

    /** Taps the view showing exactly this text, in the screen or in the dialog that is open. */
    public static void tap(View root, String label) {
        View v = find(root, label);
        assertTrue("no view shows " + label, v != null);
        // the tap lands on the nearest view that listens for it, as a finger's would
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog that is showing. */
    public static void tapDialog(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so it must also be showing.
        assertTrue("no dialog", d != null && d.isShowing());
        tap(d.getWindow().getDecorView(), label);
    }

    /**
     * Depth-first in child order, and the first exact match wins. A null text compares as "null".
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a row of a list, as the user does. */
    public static void tapRow(AdapterView<?> list, int position) {
        // The position is passed as the row id too. A null convert view builds a fresh row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
